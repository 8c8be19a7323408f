package net.midemex.ui.addressEdit

import net.midemex.ui.base.MvpView

/**
 * The screen edits the shared address model itself, so the view contract adds nothing.
 */
interface AddressEditMvpView : MvpView
