package net.midemex.ui.document

import net.midemex.ui.base.MvpView

/**
 * The picture and number go back as the activity result, so the view contract adds nothing.
 */
interface DocumentMvpView : MvpView
