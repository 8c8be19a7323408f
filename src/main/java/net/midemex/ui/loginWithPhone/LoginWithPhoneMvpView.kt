/*
 * Declares the callbacks for the phone login screen. LoginWithPhonePresenter calls onLoginSuccess,
 * openConfirmationActivity, errorResponse and openMainActivity from its network callbacks.
 */
package net.midemex.ui.loginWithPhone

import net.midemex.ui.base.MvpView
import java.util.UUID

interface LoginWithPhoneMvpView: MvpView {

    fun onLoginSuccess(id: UUID, idTemp: Int, jabberId: String, isAnonUser: Boolean)
    fun openConfirmationActivity(userId: UUID, ddi: Int, phone: String, pass: String)
    /**
     * code is either a fixed key such as operation_failed or not_found, or a server message passed
     * through unchanged.
     */
    fun errorResponse(code: String)
    fun openSmsConfirmationActivity(data: Map<String, Any?>)
    fun openRegisterActivity(ddi: Int, phone:String, password:String)
    fun openMainActivity(showAuthorizations: Boolean)
    fun askRegister(ddi: Int, phone:String, password:String)
    fun openForgotActivity()


}
