package net.midemex.ui.userSmsValidation

import net.midemex.ui.base.MvpView

/**
 * Where a code validation ends: the main screen, the login screen, or a message shown in place.
 */
interface UserSmsValidationMvpView : MvpView {
    /**
     * Only the main screen receives a message; the login screen takes none.
     */
    fun openMainActivity(msg: String)
    fun openLoginActivity()
    fun errorResponse(msg: String)
    fun successResponse(msg: String)
}
