/*
 * Callbacks the presenter uses to report the email save outcome to the screen.
 */
package net.midemex.ui.companyProfile

import java.util.UUID
import net.midemex.ui.base.MvpView

interface CompanyProfileMvpView : MvpView {

    fun success(status: Int, code: String, message: String)

    fun openEmailValidation(userId: UUID, authorizationEmail: String)

    fun error(code: String)
}
