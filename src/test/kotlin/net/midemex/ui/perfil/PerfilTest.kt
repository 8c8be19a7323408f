/*
 * Exercises PerfilActivity against the backend: saving profile edits, confirming a new phone by
 * SMS code under "v2", a camera photo, account deletion, an anonymous profile, password changes
 * and refused input. openPerfil sets the auth model, stores and logs in an account and waits for
 * the config service. It then opens the profile from the main screen's drawer header. It keeps
 * main and the started intent so backToMain can hand the profile's result to the main screen.
 * Several tests finish by logging in again to show the server kept the change.
 */
package net.midemex.ui.perfil

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.util.UUID
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.NavHeaderMainBinding
import net.midemex.fragments.PersonalInfFragment
import net.midemex.fragments.PersonalPassFragment
import net.midemex.model.LoginModel
import net.midemex.ui.login.LoginActivity
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import net.midemex.ui.main.MainActivity
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The profile screen of maria (1001, "v1"): her data edited and saved, her password changed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PerfilTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    private fun openPerfil(authModel: String = "v1"): PerfilActivity {
        backend = AppHost.start()
        backend!!.setConfig("modelo_auth_usuario", authModel)
        AppHost.device()
        app().dataManager.setDataLogin(LoginModel().apply {
            id = "1001"; uuid = UUID.fromString("6f1c2b9e-4d3a-4c8e-9a51-0b7e2d4f1a01"); email = "maria@exemplo.com.br"; nome = "Maria Silva"
            pais = "55"; celular = "11987654321"; perfil = "2"; tipoLogin = "comum"
        })
        app().dataManager.setLoggedIn()
        // The main screen is built only after configService reports ready.
        AppHost.idleUntil { app().configService.isReady() }
        // Opened as the user does, from the header of the main screen's drawer.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The header view is bound afresh to reach blocInfoPerfil; its click is what starts the
        // profile.
        NavHeaderMainBinding.bind(main.activityMainBinding.navView.getHeaderView(0)).blocInfoPerfil.performClick()
        // asked keeps the started intent, used both to open the profile and, in backToMain, to
        // match the result to that request.
        asked = AppHost.nextStarted(main)
        return AppHost.follow(asked, PerfilActivity::class.java).get()
    }

    private lateinit var main: MainActivity
    private lateinit var asked: Intent

    /** The main screen receives what the profile answered. */
    private fun backToMain(perfil: PerfilActivity) = shadowOf(main).receiveResult(asked, shadowOf(perfil).resultCode, shadowOf(perfil).resultIntent)

    /**
     * Returns the view of the first fragment of type T in the profile's fragment manager, once it
     * has one; the reified T lets one helper serve both the data page and the password page.
     */
    private inline fun <reified T : Fragment> page(perfil: PerfilActivity): View {
        var view: View? = null
        AppHost.idleUntil {
            view = perfil.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view
            view != null
        }
        return view!!
    }

    /**
     * Waits for the latest dialog to be a showing AlertDialog, returns its message text and
     * dismisses it, so a later call waits for a new dialog rather than reading this one.
     */
    private fun dialogMessage(): String {
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialog.dismiss() }
    }

    @Test
    fun profileEditIsSavedOnTheServerAndInTheStoredLogin() {
        val perfil = openPerfil()
        val page = page<PersonalInfFragment>(perfil)
        val name = page.findViewById<EditText>(R.id.form_name)
        // Waits for the stored name to be shown before the new one is typed.
        AppHost.idleUntil { name.text.toString() == "Maria Silva" }
        assertEquals(listOf("Perfil", "Senha App"), (0 until perfil.binding.tabs.tabCount).map {
            perfil.binding.tabs.getTabAt(it)!!.customView!!.let { v -> (v as TextView).text.toString() }
        })
        name.setText("Maria S. Silva")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        AppHost.idleUntil { perfil.isFinishing }
        // The saved profile finishes with result code 25, which backToMain then hands to the main
        // screen so the drawer header shows the new name.
        assertEquals(25, shadowOf(perfil).resultCode)
        backToMain(perfil)
        assertEquals("Maria S. Silva", NavHeaderMainBinding.bind(main.activityMainBinding.navView.getHeaderView(0)).profileName.text.toString())
        // The server keeps it: the next login brings the new name.
        assertEquals("Maria S. Silva", reloginName("senha123"))
    }

    @Test
    fun newPhoneInTheProfileByPhoneIsConfirmedBySmsCode() {
        val perfil = openPerfil("v2")
        val page = page<PersonalInfFragment>(perfil)
        val phone = page.findViewById<EditText>(R.id.form_cellphone_number)
        AppHost.idleUntil { phone.text.isNotEmpty() }
        phone.setText("11955551111")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        // Under "v2" a changed phone leads to the SMS validation screen instead of finishing the
        // profile.
        val sms = AppHost.follow(AppHost.nextStarted(perfil), UserSmsValidationActivity::class.java).get()
        // tvCodeDidntArrive asks for a code; the wait holds until the backend has one recorded for
        // the number with 55 in front.
        sms.binding.tvCodeDidntArrive.performClick()
        AppHost.idleUntil { backend!!.sentCode("5511955551111") != null }
        val boxes = with(sms.binding) { listOf(edtCode0, edtCode1, edtCode2, edtCode3) }
        // Each digit goes into its own box; only four boxes are listed, so this expects a code of
        // at most four digits.
        backend!!.sentCode("5511955551111").forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        sms.binding.btnNext.performClick()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(sms).component?.className)
        // The stored phone is compared by its digits only, so any formatting the app adds does not
        // matter.
        assertEquals("11955551111", app().dataManager.loginModel.celular.filter { it.isDigit() })
    }

    @Test
    fun leavingThePhoneValidationOfTheProfileEndsTheSession() {
        val perfil = openPerfil("v2")
        val page = page<PersonalInfFragment>(perfil)
        val phone = page.findViewById<EditText>(R.id.form_cellphone_number)
        AppHost.idleUntil { phone.text.isNotEmpty() }
        phone.setText("11955551111")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        val validation = AppHost.nextStarted(perfil)
        val sms = AppHost.follow(validation, UserSmsValidationActivity::class.java).get()
        // Leaving the SMS screen by the up arrow and passing its result back finishes the profile;
        // once main gets that result, it opens the phone login and the session is no longer logged
        // in.
        sms.onSupportNavigateUp()
        shadowOf(perfil).receiveResult(validation, shadowOf(sms).resultCode, shadowOf(sms).resultIntent)
        assertEquals(true, perfil.isFinishing)
        backToMain(perfil)
        assertEquals(LoginWithPhoneActivity::class.java.name, AppHost.nextStarted(main).component?.className)
        assertEquals(false, app().dataManager.loggedInMode)
    }

    @Test
    fun photoTakenWithTheCameraIsSaved() {
        val perfil = openPerfil()
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA)
        val page = page<PersonalInfFragment>(perfil)
        page.findViewById<View>(R.id.profileImage).performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button of the photo dialog must start ACTION_IMAGE_CAPTURE; the reply then
        // carries a 40 by 40 blue bitmap in the "data" extra.
        val camera = AppHost.nextStarted(perfil)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        shadowOf(perfil).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // Saving the photo finishes the profile with result 25 and shows the image_changed toast.
        AppHost.idleUntil { perfil.isFinishing }
        assertEquals(25, shadowOf(perfil).resultCode)
        assertEquals(perfil.getString(R.string.image_changed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deletedAccountNoLongerLogsIn() {
        val perfil = openPerfil()
        // Confirming the delete dialog finishes the profile; its result sent to main opens
        // LoginActivity and clears the logged-in state.
        page<PersonalInfFragment>(perfil).findViewById<View>(R.id.btnDeleteAccount).performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { perfil.isFinishing }
        backToMain(perfil)
        assertEquals(LoginActivity::class.java.name, AppHost.nextStarted(main).component?.className)
        assertEquals(false, app().dataManager.loggedInMode)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.edtLoginEmail.setText("maria@exemplo.com.br")
        login.binding.edtLoginPassword.setText("senha123")
        login.binding.btnLogin.performClick()
        // A login with the deleted account's e-mail and password then gets the server's refusal in
        // a dialog.
        assertEquals("E-mail ou senha inválidos", dialogMessage())
    }

    @Test
    fun anonymousProfileIsKeptOnTheDevice() {
        backend = AppHost.start()
        AppHost.device()
        app().dataManager.setDataLogin(LoginModel().apply { id = "1005"; nome = "Anônimo"; pais = "55"; celular = ""; tipoLogin = "anonimo" })
        app().dataManager.setLoggedIn()
        AppHost.idleUntil { app().configService.isReady() }
        // The anonymous profile is opened directly, not from the drawer, so main and asked stay
        // unset and backToMain must not be called here.
        val perfil = Robolectric.buildActivity(PerfilActivity::class.java).setup().get()
        val page = page<PersonalInfFragment>(perfil)
        AppHost.idleUntil { page.findViewById<EditText>(R.id.form_name).text.toString() == "Anônimo" }
        page.findViewById<EditText>(R.id.form_name).setText("Bia")
        page.findViewById<EditText>(R.id.form_cellphone_number).setText("11955557777")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        // The result code is read right after the click with no wait, and the name comes back from
        // dataManager rather than from a server login.
        assertEquals(25, shadowOf(perfil).resultCode)
        assertEquals("Bia", app().dataManager.loginModel.nome)
        assertEquals("55", app().dataManager.loginModel.pais)
    }

    private fun changePassword(perfil: PerfilActivity) {
        // The pager must hold more than one page before moving to page 1, the password page.
        AppHost.idleUntil { (perfil.binding.viewPager.adapter?.itemCount ?: 0) > 1 }
        perfil.binding.viewPager.currentItem = 1
        val page = page<PersonalPassFragment>(perfil)
        page.findViewById<EditText>(R.id.form_password).setText("senha123")
        page.findViewById<EditText>(R.id.form_new_password).setText("nova5678")
        page.findViewById<EditText>(R.id.form_repeat_password).setText("nova5678")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        // Success is known only from the success_password toast, so the helper waits for that
        // text.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == perfil.getString(R.string.success_password) }
    }

    @Test
    fun passwordChangedInTheProfileLogsIn() {
        changePassword(openPerfil())
        assertEquals("Maria Silva", reloginName("nova5678"))
    }

    @Test
    fun passwordChangedInTheProfileByPhoneLogsInByPhone() {
        changePassword(openPerfil("v2"))
        // Under "v2" the new password is checked through the phone login, which must lead to
        // MainActivity.
        val login = Robolectric.buildActivity(LoginWithPhoneActivity::class.java).setup().get()
        login.binding.edtPhone.setText("11987654321")
        login.binding.edtPassword.setText("nova5678")
        login.binding.btnLogin.performClick()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
    }

    @Test
    fun emptyFieldsMismatchAndAWrongCurrentPasswordAreRefused() {
        val perfil = openPerfil()
        val data = page<PersonalInfFragment>(perfil)
        val name = data.findViewById<EditText>(R.id.form_name)
        AppHost.idleUntil { name.text.isNotEmpty() }
        name.setText("")
        data.findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals(perfil.getString(R.string.field_required), name.error)

        perfil.binding.viewPager.currentItem = 1
        val page = page<PersonalPassFragment>(perfil)
        val current = page.findViewById<EditText>(R.id.form_password)
        val repeat = page.findViewById<EditText>(R.id.form_repeat_password)
        // In order: all fields empty gives field_required on the current password, and a repeat
        // differing in one digit gives password_not_match. With matching new passwords and a wrong
        // current one, the request reaches the server, whose refusal comes as a dialog and leaves
        // the profile open.
        page.findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals(perfil.getString(R.string.field_required), current.error)
        current.setText("errada1")
        page.findViewById<EditText>(R.id.form_new_password).setText("nova5678")
        repeat.setText("nova5670")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals(perfil.getString(R.string.password_not_match), repeat.error)
        repeat.setText("nova5678")
        page.findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals("Senha atual incorreta", dialogMessage())
        assertEquals(false, perfil.isFinishing)
    }

    /** Logs maria in again with [password] through the login screen; the name the server then gives. */
    private fun reloginName(password: String): String {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.edtLoginEmail.setText("maria@exemplo.com.br")
        login.binding.edtLoginPassword.setText(password)
        login.binding.btnLogin.performClick()
        // Fails unless this login starts MainActivity; the returned name is what dataManager
        // stored from that login.
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(login).component?.className)
        return app().dataManager.loginModel.nome
    }
}
