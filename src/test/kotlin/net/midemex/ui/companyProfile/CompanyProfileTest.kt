/*
 * Tests CompanyProfileActivity with the backend config "modelo_auth_usuario" set to "v2". The
 * company e-mail typed there is saved, and UserEmailValidationActivity then confirms it with the
 * code the backend records as sent. openCompanyProfile seeds the login with an optional existing
 * e-mail and confirmation flag, waits for the config service, and keeps the ActivityController so
 * that a test can destroy the screen while a request is in flight. The validation screen's result
 * is relayed back by hand, after which the stored login must hold the e-mail as confirmed.
 */
package net.midemex.ui.companyProfile

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.util.UUID
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.model.LoginModel
import net.midemex.ui.userEmailValidation.UserEmailValidationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The company e-mail of joão ("v2"): saved, then confirmed with the code sent there. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CompanyProfileTest {

    private var backend: Backend? = null
    /**
     * Kept so that a test can drive the screen to destroy after the save has been sent.
     */
    private var controller: ActivityController<CompanyProfileActivity>? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    private fun openCompanyProfile(email: String? = null, confirmed: Boolean = false): CompanyProfileActivity {
        backend = AppHost.start()
        // Set right after start and before the config is awaited, so the app reads "v2".
        backend!!.setConfig("modelo_auth_usuario", "v2")
        AppHost.device()
        app().dataManager.setDataLogin(LoginModel().apply {
            id = "1002"; uuid = UUID.fromString("6f1c2b9e-4d3a-4c8e-9a51-0b7e2d4f1a02"); nome = "João Souza"; tipoLogin = "comum"
            emailAutorizacao = email; emailAutorizacaoConfirmado = confirmed
        })
        // The screen is built only once the config is ready, so it sees the "v2" setting.
        AppHost.idleUntil { app().configService.isReady() }
        return Robolectric.buildActivity(CompanyProfileActivity::class.java).setup().also { controller = it }.get()
    }

    /**
     * Looks the id up anywhere under the window's decor view, typed by the caller.
     */
    private fun <T : View> Activity.view(id: Int): T = window.decorView.findViewById(id)

    @Test
    fun companyEmailIsSavedAndConfirmedWithTheCodeSentThere() {
        val company = openCompanyProfile()
        company.view<EditText>(R.id.edtEmail).setText("joao.souza@empresa.com.br")
        company.view<View>(R.id.btnContinue).performClick()
        val asked = AppHost.nextStarted(company)
        val validation = AppHost.follow(asked, UserEmailValidationActivity::class.java).get()
        // The validation screen requests the code after it opens, so the test polls until the
        // backend has recorded one for this address.
        AppHost.idleUntil { backend!!.sentCode("joao.souza@empresa.com.br") != null }
        validation.binding.edtCode.setText(backend!!.sentCode("joao.souza@empresa.com.br"))
        validation.binding.btnValidate.performClick()
        AppHost.idleUntil { validation.isFinishing }
        // Relaying the validation result is what lets the profile screen finish with RESULT_OK.
        shadowOf(company).receiveResult(asked, shadowOf(validation).resultCode, shadowOf(validation).resultIntent)

        assertEquals(Activity.RESULT_OK, shadowOf(company).resultCode)
        assertEquals("joao.souza@empresa.com.br", app().dataManager.loginModel.emailAutorizacao)
        assertEquals(true, app().dataManager.loginModel.emailAutorizacaoConfirmado)
    }

    @Test
    fun aSaveAnsweredAfterTheScreenIsGoneOpensNothing() {
        val company = openCompanyProfile()
        company.view<EditText>(R.id.edtEmail).setText("joao.souza@empresa.com.br")
        company.view<View>(R.id.btnContinue).performClick()
        controller!!.pause().stop().destroy()
        // Even after the screen is gone, the save completes and the stored login gets the new
        // e-mail.
        AppHost.idleUntil { app().dataManager.loginModel.emailAutorizacao == "joao.souza@empresa.com.br" }
        // The destroyed screen starts no validation activity when the answer arrives.
        assertNull(shadowOf(company).nextStartedActivity)
    }

    @Test
    fun badEmailsAndWrongCodesAreRefusedAndAConfirmedOneIsKept() {
        val company = openCompanyProfile("joao@empresa.com.br", confirmed = true)
        val email = company.view<EditText>(R.id.edtEmail)
        assertEquals("joao@empresa.com.br", email.text.toString())
        // "joao@" has no domain, so it is refused with field_required and nothing is started.
        email.setText("joao@")
        company.view<View>(R.id.btnContinue).performClick()
        assertEquals(company.getString(R.string.field_required), email.error)
        assertNull(shadowOf(company).nextStartedActivity)

        val validation = Robolectric.buildActivity(UserEmailValidationActivity::class.java, android.content.Intent()
            .putExtra("email", "joao@empresa.com.br").putExtra("userId", app().dataManager.loginModel.uuid)).setup().get()
        // An empty code is refused before any request is made.
        validation.binding.btnValidate.performClick()
        assertEquals(validation.getString(R.string.field_required), validation.binding.edtCode.error)
        AppHost.idleUntil { backend!!.sentCode("joao@empresa.com.br") != null }
        // Each digit is shifted by one and 9 wraps to 0, so "4719" becomes "5820": a code of the
        // same length that differs in every digit.
        validation.binding.edtCode.setText(backend!!.sentCode("joao@empresa.com.br").map { if (it == '9') '0' else it + 1 }.joinToString(""))
        validation.binding.btnValidate.performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Código inválido", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The refusal appears as a dialog and the screen stays open for another try.
        assertEquals(false, validation.isFinishing)

        // The confirmed e-mail, unchanged, needs no new code.
        email.setText("joao@empresa.com.br")
        company.view<View>(R.id.btnContinue).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(company).resultCode)
        assertNull(shadowOf(company).nextStartedActivity)
    }
}
