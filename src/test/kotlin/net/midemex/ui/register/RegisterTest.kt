/*
 * Registers accounts through the two flows chosen by the backend's "modelo_auth_usuario" setting.
 * "v1" goes through RegisterActivity and LoginActivity, "v2" through RegisterV2Activity and
 * LoginWithPhoneActivity, and both pass through the SMS code screen. welcome sets the setting,
 * waits for the config service and opens WelcomeActivity. fill and type enter form fields and code
 * digits, and dialogMessage reads and dismisses the latest alert. Other tests check refused forms,
 * a taken e-mail and phone, and a code that is incomplete, wrong, sent again and pasted.
 */
package net.midemex.ui.register

import android.content.ClipData
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.ui.login.LoginActivity
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import net.midemex.ui.main.MainActivity
import net.midemex.ui.registerV2.RegisterV2Activity
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.ui.welcome.WelcomeActivity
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

/** New accounts: by e-mail ("v1") and by phone ("v2"), each confirming its phone by SMS code and then logged in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RegisterTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    /** The welcome screen of the given auth model, once the app has its parameters. */
    private fun welcome(authModel: String): WelcomeActivity {
        backend = AppHost.start()
        backend!!.setConfig("modelo_auth_usuario", authModel)
        AppHost.device()
        AppHost.idleUntil { app().configService.isReady() }
        return Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    }

    /**
     * Takes RegisterActivity's binding type and is also given RegisterV2Activity's binding, so
     * both screens use that binding class; the terms box is always ticked.
     */
    private fun fill(screen: net.midemex.databinding.ActivityRegisterBinding, name: String, email: String, phone: String, password: String) {
        screen.edtRegisterName.setText(name)
        screen.edtRegisterEmail.setText(email)
        screen.edtRegisterMobilePhone.setText(phone)
        screen.edtRegisterPassword.setText(password)
        screen.chkTerms.isChecked = true
    }

    private fun type(sms: UserSmsValidationActivity, code: String) {
        // Six boxes in order: a shorter code leaves the rest set to an empty text, so a
        // five-character code fills five boxes and clears the sixth.
        val boxes = with(sms.binding) { listOf(edtCode0, edtCode1, edtCode2, edtCode3, edtCode4, edtCode5) }
        boxes.forEachIndexed { i, box -> box.setText(code.getOrNull(i)?.toString() ?: "") }
    }

    private fun dialogMessage(): String {
        // Waits for a showing alert, returns its message and dismisses it so the next call waits
        // for a new one.
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialog.dismiss() }
    }

    @Test
    fun registerByEmailThenSmsCodeLogsTheNewAccountIn() {
        val welcome = welcome("v1")
        welcome.binding.btnCreateAcc.performClick()
        val register = AppHost.follow(AppHost.nextStarted(welcome), RegisterActivity::class.java).get()
        fill(register.binding, "Carla Dias", "carla@exemplo.com.br", "11955554444", "carla123")
        register.binding.btnRegister.performClick()
        val sms = AppHost.follow(AppHost.nextStarted(register), UserSmsValidationActivity::class.java).get()
        // The backend records the code sent to the number with 55 in front; the test waits until
        // one exists, then types it.
        AppHost.idleUntil { backend!!.sentCode("5511955554444") != null }
        type(sms, backend!!.sentCode("5511955554444"))
        sms.binding.btnNext.performClick()
        // After validation the "v1" flow passes through LoginActivity, which must then go on to
        // MainActivity with the new account stored.
        val login = AppHost.follow(AppHost.nextStarted(sms), LoginActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
        assertEquals("Carla Dias", app().dataManager.loginModel.nome)
        assertEquals(true, app().dataManager.loggedInMode)
    }

    @Test
    fun registerByPhoneThenSmsCodeLogsTheNewAccountIn() {
        val welcome = welcome("v2")
        welcome.binding.btnCreateAcc.performClick()
        val register = AppHost.follow(AppHost.nextStarted(welcome), RegisterV2Activity::class.java).get()
        // The e-mail is left empty, which the phone flow accepts.
        fill(register.binding, "Davi Rocha", "", "11955553333", "davi1234")
        register.binding.btnRegister.performClick()
        val sms = AppHost.follow(AppHost.nextStarted(register), UserSmsValidationActivity::class.java).get()
        // The server sent the first code with the new account.
        type(sms, backend!!.sentCode("5511955553333"))
        sms.binding.btnNext.performClick()
        val login = AppHost.follow(AppHost.nextStarted(sms), LoginWithPhoneActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
        assertEquals("Davi Rocha", app().dataManager.loginModel.nome)
        // The stored phone is compared as typed, without the 55 in front.
        assertEquals("11955553333", app().dataManager.loginModel.celular)
    }

    @Test
    fun incompleteFormsAndTakenAccountsAreRefused() {
        welcome("v1")
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.binding.btnRegister.performClick()
        val required = register.getString(R.string.field_required)
        with(register.binding) {
            // With nothing filled in, each of the four text fields and the terms box carries
            // field_required, and no screen is started.
            for (field in listOf(edtRegisterName, edtRegisterEmail, edtRegisterMobilePhone, edtRegisterPassword)) assertEquals(required, field.error)
            assertEquals(required, chkTerms.error)
        }
        assertNull(shadowOf(register).nextStartedActivity)

        fill(register.binding, "Maria Outra", "maria@exemplo.com.br", "11955552222", "maria123")
        register.binding.btnRegister.performClick()
        // A complete form with an e-mail the backend already holds is refused by the server, shown
        // in a dialog.
        assertEquals("E-mail já cadastrado", dialogMessage())

        // By phone the e-mail may stay empty, but a typed one must be well formed; the phone must be free.
        val v2 = Robolectric.buildActivity(RegisterV2Activity::class.java).setup().get()
        fill(v2.binding, "Maria Outra", "maria@", "11987654321", "maria123")
        v2.binding.btnRegister.performClick()
        // The malformed e-mail is refused with incorrect_format. Once it is cleared, the server
        // refuses the phone already in use, and still nothing is started.
        assertEquals(v2.getString(R.string.incorrect_format), v2.binding.edtRegisterEmail.error)
        v2.binding.edtRegisterEmail.setText("")
        v2.binding.btnRegister.performClick()
        assertEquals("Telefone já cadastrado", dialogMessage())
        assertNull(shadowOf(v2).nextStartedActivity)
    }

    @Test
    fun smsCodeMustBeWholeAndRightAndCanBeSentAgain() {
        welcome("v1")
        // Ana's phone is not yet confirmed: her login goes to the SMS validation first.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.edtLoginEmail.setText("ana@exemplo.com.br")
        login.binding.edtLoginPassword.setText("ana12345")
        login.binding.btnLogin.performClick()
        val sms = AppHost.follow(AppHost.nextStarted(login), UserSmsValidationActivity::class.java).get()
        AppHost.idleUntil { backend!!.sentCode("5511976543210") != null }
        val first = backend!!.sentCode("5511976543210")

        type(sms, first.dropLast(1))
        sms.binding.btnNext.performClick()
        // Nothing is sent for a code with an empty box.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)

        // Every digit moves up by one, with 9 wrapping to 0, so the code keeps its length but
        // differs in each place; for example, 4097 becomes 5108.
        type(sms, first.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        sms.binding.btnNext.performClick()
        assertEquals("Código inválido", dialogMessage())

        // The toast count is taken before asking again, so the wait can tell a new toast from
        // earlier ones.
        val toasts = ShadowToast.shownToastCount()
        sms.binding.tvCodeDidntArrive.performClick()
        AppHost.idleUntil { ShadowToast.shownToastCount() > toasts }
        // The code pasted from the message, spaced as it came, fills the boxes in turn, over two digits typed before.
        type(sms, backend!!.sentCode("5511976543210").take(2))
        // The fresh code is split into groups of three joined by spaces, e.g. 123456 becomes "123
        // 456", and given to the first box as clipboard content.
        val pasted = ClipData.newPlainText("sms", backend!!.sentCode("5511976543210").chunked(3).joinToString(" "))
        ViewCompat.performReceiveContent(sms.binding.edtCode0, ContentInfoCompat.Builder(pasted, ContentInfoCompat.SOURCE_CLIPBOARD).build())
        sms.binding.btnNext.performClick()
        // The right code takes the login back to LoginActivity, which opens MainActivity with the
        // account id 1003.
        val again = AppHost.follow(AppHost.nextStarted(sms), LoginActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(again).component?.className)
        assertEquals("1003", app().dataManager.getId())
    }
}
