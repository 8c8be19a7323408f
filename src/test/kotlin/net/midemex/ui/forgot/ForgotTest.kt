/*
 * Tests password recovery and the login that follows it. The backend's user auth setting selects
 * one of two flows: "v1" for the e-mail flow and "v2" for the phone flow. start() runs first in
 * each test, sets that value and waits for the app's configuration service before any screen is
 * built. Each screen is followed from the intent it starts, and the confirmation screen's answer
 * is handed back to the phone screen by hand, which then starts the password change. The password
 * or code the backend sent is read back with sentCode and typed as the user would.
 */
package net.midemex.ui.forgot

import android.content.ClipData
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.util.UUID
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.ui.changePassword.ChangePasswordActivity
import net.midemex.ui.forgotWithPhone.ForgotWithPhoneActivity
import net.midemex.ui.forgotWithPhoneConfirmation.ForgotWithPhoneConfirmationActivity
import net.midemex.ui.login.LoginActivity
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import net.midemex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A forgotten password: a new one mailed ("v1"), or a code by SMS and a new one typed ("v2"); then the login with it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ForgotTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Fetched on every call, so it always refers to the running test's application.
     */
    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    private fun start(authModel: String) {
        backend = AppHost.start()
        backend!!.setConfig("modelo_auth_usuario", authModel)
        AppHost.device()
        // The wait lets the config service finish loading, with the setting just changed, before
        // any screen is built.
        AppHost.idleUntil { app().configService.isReady() }
    }

    /**
     * Shortens the generic findViewById lookups on a decor view, taking the view type from the
     * call site.
     */
    private fun <T : View> View.find(id: Int): T = findViewById(id)

    private fun typeCode(screen: ForgotWithPhoneConfirmationActivity, code: String) {
        val root = screen.window.decorView
        // One character goes in each box, and a code shorter than four clears the rest: "12" fills
        // the first two boxes and empties the last two.
        listOf(R.id.edtCode0, R.id.edtCode1, R.id.edtCode2, R.id.edtCode3).forEachIndexed { i, id ->
            root.find<EditText>(id).setText(code.getOrNull(i)?.toString() ?: "")
        }
    }

    @Test
    fun forgotByEmailMailsANewPasswordThatLogsIn() {
        start("v1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.txtForgot.performClick()
        val forgot = AppHost.follow(AppHost.nextStarted(login), ForgotActivity::class.java).get()
        forgot.binding.edtRescueEmail.setText("maria@exemplo.com.br")
        forgot.binding.btnRescue.performClick()
        // Once the mail is sent, the forgot screen starts the login again and toasts the address
        // the password went to.
        val back = AppHost.follow(AppHost.nextStarted(forgot), LoginActivity::class.java).get()
        assertEquals("Enviamos uma nova senha para maria@exemplo.com.br", ShadowToast.getTextOfLatestToast())

        back.binding.edtLoginEmail.setText("maria@exemplo.com.br")
        // The mailed password, read back from the backend, logs in unchanged.
        back.binding.edtLoginPassword.setText(backend!!.sentCode("maria@exemplo.com.br"))
        back.binding.btnLogin.performClick()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(back).component?.className)
        // A login that reaches the main screen stores the account id "1001".
        assertEquals("1001", app().dataManager.getId())
    }

    @Test
    fun forgotByPhoneTakesTheSmsCodeThenANewPasswordThatLogsIn() {
        start("v2")
        val login = Robolectric.buildActivity(LoginWithPhoneActivity::class.java).setup().get()
        login.binding.txtForgot.performClick()
        val forgot = AppHost.follow(AppHost.nextStarted(login), ForgotWithPhoneActivity::class.java).get()
        // The number is typed without a country code, but the sent code is read back under "55"
        // prefixed to it, "5511987654321".
        forgot.window.decorView.find<EditText>(R.id.edtPhone).setText("11987654321")
        forgot.window.decorView.find<View>(R.id.btnContinue).performClick()
        val asked = AppHost.nextStarted(forgot)
        val confirm = AppHost.follow(asked, ForgotWithPhoneConfirmationActivity::class.java).get()
        // The code is sent after the confirmation screen opens, so typing waits until the backend
        // has one.
        AppHost.idleUntil { backend!!.sentCode("5511987654321") != null }
        typeCode(confirm, backend!!.sentCode("5511987654321"))
        confirm.window.decorView.find<View>(R.id.btnNext).performClick()
        AppHost.idleUntil { confirm.isFinishing }
        // With the confirmation's answer delivered, the forgot screen goes on to start the
        // password change.
        shadowOf(forgot).receiveResult(asked, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)

        val change = AppHost.follow(AppHost.nextStarted(forgot), ChangePasswordActivity::class.java).get()
        change.window.decorView.find<EditText>(R.id.edtPassword).setText("nova5678")
        change.window.decorView.find<EditText>(R.id.edtPasswordConfirm).setText("nova5678")
        change.window.decorView.find<View>(R.id.btnConfirm).performClick()
        // After the change, the phone login screen starts again, and the new password logs in.
        val again = AppHost.follow(AppHost.nextStarted(change), LoginWithPhoneActivity::class.java).get()
        again.binding.edtPhone.setText("11987654321")
        again.binding.edtPassword.setText("nova5678")
        again.binding.btnLogin.performClick()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(again).component?.className)
    }

    @Test
    fun aRequestTheServerCannotAnswerIsShownAsAnError() {
        start("v1")
        val forgot = Robolectric.buildActivity(ForgotActivity::class.java).setup().get()
        forgot.binding.edtRescueEmail.setText("maria@exemplo.com.br")
        // An address that answers no service (HTTP 404), then no server at all.
        AppHost.pointAt(backend!!.baseUrl() + "fora/")
        forgot.binding.btnRescue.performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        // The second press reaches no server at all, because the backend is stopped while the
        // other address is still in use.
        backend!!.stop()
        forgot.binding.btnRescue.performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // After both failures, no progress dialog is left showing.
        assertEquals(false, ShadowDialog.getShownDialogs().any { it is android.app.ProgressDialog && it.isShowing })
    }

    @Test
    fun unknownAccountsBadNumbersWrongCodesAndBadPasswordsAreRefused() {
        start("v2")
        val forgot = Robolectric.buildActivity(ForgotActivity::class.java).setup().get()
        forgot.binding.edtRescueEmail.setText("ninguem@exemplo.com.br")
        forgot.binding.btnRescue.performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // An e-mail with no account is refused with the server's message in a dialog.
        assertEquals("E-mail não cadastrado", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        val byPhone = Robolectric.buildActivity(ForgotWithPhoneActivity::class.java).setup().get()
        val phone = byPhone.window.decorView.find<EditText>(R.id.edtPhone)
        phone.setText("1198")
        byPhone.window.decorView.find<View>(R.id.btnContinue).performClick()
        // Four digits fail the format check, and the error is shown on the field itself.
        assertEquals(byPhone.getString(R.string.incorrect_format), phone.error)
        // A well-formed number of no account gets no code.
        phone.setText("11955550000")
        byPhone.window.decorView.find<View>(R.id.btnContinue).performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Telefone não cadastrado", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // No confirmation screen starts for a number with no account.
        assertNull(shadowOf(byPhone).nextStartedActivity)

        // Built directly with the country code and number as extras, so it sends a code on
        // creation, which is read under "5511987654321".
        val confirm = Robolectric.buildActivity(ForgotWithPhoneConfirmationActivity::class.java,
            Intent().putExtra("ddi", 55).putExtra("phone", "11987654321")).setup().get()
        AppHost.idleUntil { backend!!.sentCode("5511987654321") != null }
        confirm.window.decorView.find<View>(R.id.btnNext).performClick()
        // Pressing next with the boxes empty leaves no dialog showing.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        // Raises each digit by one, with 9 wrapping to 0, so the typed code differs from the sent
        // one in every place; for example "4719" becomes "5820".
        typeCode(confirm, backend!!.sentCode("5511987654321").map { if (it == '9') '0' else it + 1 }.joinToString(""))
        confirm.window.decorView.find<View>(R.id.btnNext).performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Código inválido" }
        assertEquals(false, confirm.isFinishing)
        // The code pasted from the SMS over two typed digits fills the boxes in its order.
        val sent = backend!!.sentCode("5511987654321")
        // After two typed digits, pasting the whole code into the third box must leave the four
        // boxes, read in order, equal to the sent code.
        typeCode(confirm, sent.take(2))
        ViewCompat.performReceiveContent(confirm.window.decorView.find(R.id.edtCode2),
            ContentInfoCompat.Builder(ClipData.newPlainText("sms", sent), ContentInfoCompat.SOURCE_CLIPBOARD).build())
        assertEquals(sent, listOf(R.id.edtCode0, R.id.edtCode1, R.id.edtCode2, R.id.edtCode3).joinToString("") { confirm.window.decorView.find<EditText>(it).text.toString() })

        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java,
            Intent().putExtra(ChangePasswordActivity.EXTRA_USER_ID, UUID.fromString("6f1c2b9e-4d3a-4c8e-9a51-0b7e2d4f1a01"))).setup().get()
        val password = change.window.decorView.find<EditText>(R.id.edtPassword)
        val repeat = change.window.decorView.find<EditText>(R.id.edtPasswordConfirm)
        val confirmButton = change.window.decorView.find<View>(R.id.btnConfirm)
        // With both fields empty, each gets the required error.
        confirmButton.performClick()
        assertEquals(change.getString(R.string.field_required), password.error)
        assertEquals(change.getString(R.string.field_required), repeat.error)
        password.setText("nova5678")
        repeat.setText("nova5679")
        confirmButton.performClick()
        // Different passwords put the mismatch error on the repeat field.
        assertEquals(change.getString(R.string.password_not_match), repeat.error)
        password.setText("abc")
        repeat.setText("abc")
        confirmButton.performClick()
        // Matching three-character passwords are refused with a length toast, and no screen
        // starts.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "A senha deve ter 6 caracteres ou mais" }
        assertNull(shadowOf(change).nextStartedActivity)
    }
}
