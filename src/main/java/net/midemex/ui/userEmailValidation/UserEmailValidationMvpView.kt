package net.midemex.ui.userEmailValidation

import net.midemex.ui.base.MvpView

/**
 * A code sent, a code accepted, or the server's reason for refusing either.
 */
interface UserEmailValidationMvpView : MvpView {
    /**
     * msg is the server's message, or empty text when it sent none.
     */
    fun codeSent(msg: String)
    fun emailValidated()
    fun errorResponse(msg: String)
}
