package net.midemex.ui.register

import net.midemex.ui.base.MvpView

/**
 * A new account goes on to the SMS validation of its phone; a refusal shows the server's reason.
 */
interface RegisterMvpView : MvpView {
    fun openSmsValidation()
    /**
     * msg is either the key "operation_failed" or text to be shown as is.
     */
    fun errorResponse(msg: String)
}
