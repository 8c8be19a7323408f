/*
 * Drives the phone login flow. The backend's auth model config is switched before the app's config
 * is awaited, so the welcome screen leads to LoginWithPhoneActivity. Each test then checks the
 * stored session, the dialogs shown or the screen started next. dialog() waits for a showing
 * AlertDialog, and message() dismisses it after reading so the next wait needs a new dialog.
 */
package net.midemex.ui.loginWithPhone

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.util.UUID
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.ui.main.MainActivity
import net.midemex.ui.registerV2.RegisterV2Activity
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The phone login jobs ("v2" auth model): from the welcome screen to a stored session. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginWithPhoneTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    private fun openLogin(): LoginWithPhoneActivity {
        backend = AppHost.start()
        // Set before the device is set up and the config is awaited, so the config the app waits
        // for already carries the v2 model.
        backend!!.setConfig("modelo_auth_usuario", "v2")
        AppHost.device()
        AppHost.idleUntil { app().configService.isReady() }
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.binding.btnAccessAcc.performClick()
        return AppHost.follow(AppHost.nextStarted(welcome), LoginWithPhoneActivity::class.java).get()
    }

    private fun logIn(login: LoginWithPhoneActivity, phone: String, password: String) {
        login.binding.edtPhone.setText(phone)
        login.binding.edtPassword.setText(password)
        login.binding.btnLogin.performClick()
    }

    private fun dialog(): AlertDialog {
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString().also { dismiss() }

    /**
     * Besides the login id, the phone model stores the user's UUID, compared here after parsing
     * its canonical string form.
     */
    @Test
    fun welcomeToLoginByPhoneStoresTheSessionAndOpensMain() {
        val login = openLogin()
        logIn(login, "11987654321", "senha123")
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
        val user = app().dataManager.loginModel
        assertEquals("1001", user.id)
        assertEquals(UUID.fromString("6f1c2b9e-4d3a-4c8e-9a51-0b7e2d4f1a01"), user.uuid)
        assertEquals("Maria Silva", user.nome)
        assertEquals(true, app().dataManager.loggedInMode)
    }

    @Test
    fun anonymousLoginByPhoneStoresAnAnonymousSession() {
        val login = openLogin()
        login.binding.btnAnonymous.performClick()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
        assertEquals("anonimo", app().dataManager.loginModel.tipoLogin)
        assertEquals(true, app().dataManager.loggedInMode)
    }

    /**
     * Runs four cases in order on one screen. The wrong-password dialog is dismissed by message()
     * before the next attempt. The unregistered-phone dialog is instead closed by its positive
     * button, which opens registration prefilled.
     */
    @Test
    fun emptyFieldsWrongPasswordUnknownAndUnconfirmedPhones() {
        val login = openLogin()
        login.binding.btnLogin.performClick()
        assertEquals(login.getString(R.string.field_required), login.binding.edtPhone.error)
        assertEquals(login.getString(R.string.field_required), login.binding.edtPassword.error)

        logIn(login, "11987654321", "errada")
        assertEquals("Senha incorreta", dialog().message())

        // An unknown number is offered a new account with what was typed.
        logIn(login, "11955550000", "nova1234")
        val ask = dialog()
        assertEquals(login.getString(R.string.phone_not_registered), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val register = AppHost.follow(AppHost.nextStarted(login), RegisterV2Activity::class.java).get()
        // Only the digits are compared, so any mask the registration field puts on the number does
        // not matter.
        assertEquals("11955550000", register.binding.edtRegisterMobilePhone.text.toString().filter { it.isDigit() })
        assertEquals("nova1234", register.binding.edtRegisterPassword.text.toString())

        // Ana's phone is not confirmed yet: a code goes to it and the validation screen opens.
        logIn(login, "11976543210", "ana12345")
        val sms = AppHost.follow(AppHost.nextStarted(login), UserSmsValidationActivity::class.java).get()
        // The backend is asked for the code under the typed number with 55 put in front of it, not
        // under the number as typed.
        AppHost.idleUntil { backend!!.sentCode("5511976543210") != null }
        assertEquals("6f1c2b9e-4d3a-4c8e-9a51-0b7e2d4f1a03", sms.userId)
        assertNull(shadowOf(login).nextStartedActivity)
        // Using != true accepts both false and null, so the check does not depend on whether the
        // flag was ever set.
        assertTrue(app().dataManager.loggedInMode != true)
    }
}
