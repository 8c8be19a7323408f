package net.midemex.ui.preference

import net.midemex.ui.base.MvpView

/**
 * The presenter fills the checklist on the activity it is given, so the view contract adds
 * nothing.
 */
interface PreferenceMvpView : MvpView
