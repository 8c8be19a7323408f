package net.midemex.ui.confirmation

import net.midemex.ui.base.MvpView

/**
 * A resent confirmation e-mail is reported with the server's message; so is a refusal.
 */
interface ConfirmationMvpView : MvpView {
    /**
     * msg is either the server's text or the code "operation_failed", which the view turns into
     * its own string.
     */
    fun successResponse(msg: String)
    fun errorResponse(msg: String)
}
