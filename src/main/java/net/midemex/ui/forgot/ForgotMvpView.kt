package net.midemex.ui.forgot

import net.midemex.ui.base.MvpView

/**
 * The three outcomes of a reset request: back to login, e-mail confirmation, or an error.
 */
interface ForgotMvpView : MvpView {
    fun openLoginActivity(msg: String)
    fun openConfirmationActivity()
    /**
     * Gets the message to show when the reset is refused or the request fails.
     */
    fun errorResponse(msg: String)
}
