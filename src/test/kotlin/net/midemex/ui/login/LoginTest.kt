/*
 * Drives the e-mail login flow end to end under Robolectric. Each test starts the backend through
 * AppHost, builds the welcome screen, and clicks through to a live LoginActivity. It then checks
 * what the app's dataManager holds and which activity was started next. Dialogs are read as
 * ShadowDialog's latest dialog, so each read has to come after the screen has shown the dialog it
 * expects.
 */
package net.midemex.ui.login

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.ui.confirmation.ConfirmationActivity
import net.midemex.ui.forgot.ForgotActivity
import net.midemex.ui.main.MainActivity
import net.midemex.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The e-mail login jobs ("v1" auth model): from the welcome screen to a stored session. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {

    /**
     * Set by openLogin and null before that, which is why stop() uses a safe call; it is stopped
     * after every test, including tests that stopped it themselves.
     */
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    /**
     * Order matters: the backend is started and the device set up before the config service is
     * awaited, and only then is the welcome screen built. That way the login screen its access
     * button leads to follows the backend's config. The started intent is followed into a running
     * LoginActivity.
     */
    private fun openLogin(): LoginActivity {
        backend = AppHost.start()
        AppHost.device()
        AppHost.idleUntil { app().configService.isReady() }
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.binding.btnAccessAcc.performClick()
        return AppHost.follow(AppHost.nextStarted(welcome), LoginActivity::class.java).get()
    }

    /**
     * Waits for an AlertDialog that is showing, not just the latest one, then reads the standard
     * message view. A dialog still open from an earlier step would satisfy the wait at once and
     * hand back its old text.
     */
    private fun dialogMessage(): String {
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /**
     * Returns the started intent without building it, so a caller can change the backend before
     * MainActivity is created from it.
     */
    private fun logInAsMaria(login: LoginActivity): Intent {
        login.binding.edtLoginEmail.setText("maria@exemplo.com.br")
        login.binding.edtLoginPassword.setText("senha123")
        login.binding.btnLogin.performClick()
        return AppHost.nextStarted(login)
    }

    @Test
    fun welcomeToLoginByEmailStoresTheSessionAndOpensMain() {
        val login = openLogin()
        val main = logInAsMaria(login)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(login.isFinishing)
        val dm = app().dataManager
        assertEquals("1001", dm.getId())
        assertEquals(true, dm.loggedInMode)
        assertEquals("Maria Silva", dm.loginModel.nome)
        assertEquals("comum", dm.loginModel.tipoLogin)
    }

    /**
     * Picking in the account dialog sets both the client and the authorized person ids, and a
     * second pick from the drawer item replaces them with the other company's.
     */
    @Test
    fun aUserOfTwoCompaniesPicksTheAccountAtLoginAndFromTheDrawer() {
        val login = openLogin()
        login.binding.edtLoginEmail.setText("bruno@construtora.com.br")
        login.binding.edtLoginPassword.setText("obra2024")
        login.binding.btnLogin.performClick()
        val main = AppHost.follow(AppHost.nextStarted(login), MainActivity::class.java).get()
        // Finds the dialog's list by a depth-first search of its window and clicks the select
        // button of the row whose client text matches; single() fails the test on zero or several
        // matching rows.
        fun pick(client: String) {
            AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            fun find(v: android.view.View): RecyclerView? = v as? RecyclerView
                ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val list = find((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView)!!
            // Laying the list out at 1000 by 2000 pixels makes it create row views, which the
            // lookup below reads through getChildAt.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.textClient).text == client }
            row.findViewById<android.view.View>(R.id.buttonSelect).performClick()
            AppHost.idleUntil { true }
        }
        // The account list opens with the main screen; the chosen company bills the rides.
        pick("Construtora Exemplo S.A.")
        assertEquals("700", app().dataManager.loginModel.pessoaCliente)
        assertEquals("701", app().dataManager.loginModel.pessoaAutorizado)
        assertEquals(true, main.activityMainBinding.navView.menu.findItem(R.id.nav_authorization).isVisible)
        // The drawer item lists them again.
        main.activityMainBinding.navView.menu.performIdentifierAction(R.id.nav_authorization, 0)
        pick("Empresa Exemplo Ltda")
        assertEquals("500", app().dataManager.loginModel.pessoaCliente)
        assertEquals("Empresa Exemplo Ltda", app().dataManager.loginModel.nomeCliente)
    }

    @Test
    fun logoutFromTheDrawerEndsTheSessionAndOpensLogin() {
        val login = openLogin()
        val main = AppHost.follow(logInAsMaria(login), MainActivity::class.java).get()
        main.activityMainBinding.navView.menu.performIdentifierAction(R.id.nav_logout, 0)
        assertEquals(LoginActivity::class.java.name, AppHost.nextStarted(main).component?.className)
        assertEquals(false, app().dataManager.loggedInMode)
        assertTrue(main.isFinishing)
    }

    /**
     * The login intent is captured before the password reset, but MainActivity is only built from
     * it after the backend has recorded the mailed code. So the stored session it checks on
     * opening no longer matches the backend. The session is then dropped and the drawer offers
     * login again.
     */
    @Test
    fun storedSessionRefusedWhenMainOpensIsLoggedOut() {
        val login = openLogin()
        val started = logInAsMaria(login)
        // Her password changes elsewhere: a new one is mailed to her.
        val forgot = Robolectric.buildActivity(ForgotActivity::class.java).setup().get()
        forgot.binding.edtRescueEmail.setText("maria@exemplo.com.br")
        forgot.binding.btnRescue.performClick()
        AppHost.idleUntil { backend!!.sentCode("maria@exemplo.com.br") != null }
        val main = AppHost.follow(started, MainActivity::class.java).get()
        assertEquals("E-mail ou senha inválidos", dialogMessage())
        assertEquals(false, app().dataManager.loggedInMode)
        assertEquals("", app().dataManager.getId())
        assertEquals(true, main.activityMainBinding.navView.menu.findItem(R.id.nav_login)?.isVisible)
    }

    /**
     * An unconfirmed account is sent to ConfirmationActivity, and its resend both shows a toast
     * and makes the backend record a code. A ConfirmationActivity built directly for an already
     * confirmed account gets the backend's refusal in a dialog instead.
     */
    @Test
    fun unconfirmedEmailOpensTheConfirmationWhichSendsItAgainOnlyToAnUnconfirmedAccount() {
        val login = openLogin()
        login.binding.edtLoginEmail.setText("lucia@exemplo.com.br")
        login.binding.edtLoginPassword.setText("lucia123")
        login.binding.btnLogin.performClick()
        val lucia = AppHost.follow(AppHost.nextStarted(login), ConfirmationActivity::class.java).get()
        lucia.binding.btnResend.performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Enviamos um novo e-mail de confirmação para lucia@exemplo.com.br" }
        assertNotNull(backend!!.sentCode("lucia@exemplo.com.br"))

        val maria = Robolectric.buildActivity(ConfirmationActivity::class.java, Intent().putExtra("email", "maria@exemplo.com.br")).setup().get()
        maria.binding.btnResend.performClick()
        assertEquals("Conta já confirmada", dialogMessage())
    }

    @Test
    fun anonymousLoginStoresAnAnonymousSession() {
        val login = openLogin()
        login.binding.btnAnonymous.performClick()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
        assertEquals("anonimo", app().dataManager.loginModel.tipoLogin)
        assertEquals(true, app().dataManager.loggedInMode)
    }

    /**
     * Empty fields fail locally with field errors and no dialog at all. A wrong password reaches
     * the backend, whose message is shown while the screen stays open and starts nothing.
     */
    @Test
    fun emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersReason() {
        val login = openLogin()
        login.binding.btnLogin.performClick()
        assertEquals(login.getString(R.string.field_required), login.binding.edtLoginEmail.error)
        assertEquals(login.getString(R.string.field_required), login.binding.edtLoginPassword.error)
        assertNull(ShadowDialog.getLatestDialog())

        login.binding.edtLoginEmail.setText("maria@exemplo.com.br")
        login.binding.edtLoginPassword.setText("errada")
        login.binding.btnLogin.performClick()
        assertEquals("E-mail ou senha inválidos", dialogMessage())
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(false, login.isFinishing)

        // With no server, the anonymous login says it failed.
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        // The earlier dialog was dismissed first so dialogMessage waits for the new one; with the
        // backend stopped, the anonymous login shows the generic operation_failed text.
        backend!!.stop()
        login.binding.btnAnonymous.performClick()
        assertEquals(login.getString(R.string.operation_failed), dialogMessage())
    }
}
