package net.midemex.ui.login

import net.midemex.ui.base.MvpView

/**
 * Where a login attempt can lead: registration for an unknown social account, e-mail or SMS
 * confirmation, the main screen, or an error code/message.
 */
interface LoginMvpView : MvpView {
    /**
     * msg may be the code "operation_failed", which the screen replaces with its own string.
     */
    fun errorResponse(msg: String)
    fun openRegisterActivity(name: String, login: String, cdTipoLoginOrigem: String, providerUserId: String)
    fun openConfirmationActivity()
    fun openSmsConfirmationActivity(data: Map<String, Any?>)
    /**
     * showAuthorizations is passed on to MainActivity as an intent extra.
     */
    fun openMainActivity(showAuthorizations: Boolean)
}
