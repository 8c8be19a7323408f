/*
 * Passes the user id as a string to send the code and as the UUID to validate it, both with type 2
 * for e-mail. Each answer becomes a view call: success goes to codeSent or emailValidated, and
 * anything else goes to errorResponse with the message.
 */
package net.midemex.ui.userEmailValidation

import android.app.Activity
import java.util.UUID
import net.midemex.data.DataManager
import net.midemex.service.ConfigService
import net.midemex.service.accountValidationService.AccountValidationServiceV2
import net.midemex.ui.base.BasePresenter

/**
 * Confirms the company e-mail with a code, through the same REST confirmation the phone uses.
 */
class UserEmailValidationPresenter<V : UserEmailValidationMvpView>(
    dataManager: DataManager,
    configService: ConfigService
) : BasePresenter<V>(dataManager) {

    /**
     * Built once per presenter from the given configService.
     */
    private val accountValidationServiceV2 = AccountValidationServiceV2(configService)

    fun sendCode(activity: Activity, userId: UUID, email: String) {
        accountValidationServiceV2.sendValidationToken(activity, userId.toString(), email, EMAIL_VALIDATION) {
            // A null message becomes empty, and a detached view receives nothing.
            if (it.success) mvpView?.codeSent(it.message ?: "") else mvpView?.errorResponse(it.message ?: "")
        }
    }

    fun validateCode(activity: Activity, userId: UUID, code: String) {
        accountValidationServiceV2.validateAccountToken(activity, userId, code, EMAIL_VALIDATION) {
            // Success carries no message to the view; only a refusal passes the server's text on.
            if (it.success) mvpView?.emailValidated() else mvpView?.errorResponse(it.message ?: "")
        }
    }

    companion object {
        // tipoValidacao 1 is the phone (SMS); 2 is the company e-mail.
        private const val EMAIL_VALIDATION = 2
    }
}
