package net.midemex.ui.splash

import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.net.ServerSocket
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.ConfirmDialog
import net.midemex.model.LoginModel
import net.midemex.ui.askPermission.AskPermission
import net.midemex.ui.main.MainActivity
import net.midemex.ui.termsOfUse.TermsOfUseActivity
import net.midemex.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The start job: the splash waits for the parameters, walks the prompts and the terms, and routes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun newUserGoesFromSplashThroughPromptsAndTermsToWelcome() {
        backend = AppHost.start()
        AppHost.device()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        for (type in listOf("location", "phone", "notification")) {
            val asked = AppHost.nextStarted(splash)
            assertEquals(type, asked.getStringExtra("type"))
            val prompt = AppHost.follow(asked, AskPermission::class.java).get()
            prompt.findViewById<View>(R.id.btnAllow).performClick()
            AppHost.answerPermissionPrompt(prompt, allow = true)
            assertTrue(prompt.isFinishing)
            shadowOf(splash).receiveResult(asked, shadowOf(prompt).resultCode, shadowOf(prompt).resultIntent)
        }
        val terms = AppHost.follow(AppHost.nextStarted(splash), TermsOfUseActivity::class.java).get()
        terms.findViewById<View>(R.id.btnAccept).performClick()
        AppHost.follow(AppHost.nextStarted(terms), WelcomeActivity::class.java)
        assertEquals(false, ApplicationProvider.getApplicationContext<MvpApp>().dataManager.getSeeTermsOfUse())
    }

    @Test
    fun storedLoginGoesFromSplashToMain() {
        backend = AppHost.start()
        AppHost.device()
        ApplicationProvider.getApplicationContext<MvpApp>().dataManager.apply {
            setRequestedLocation(true)
            setRequestedPhone(true)
            requestedLocationBackground = true
            setRequestedNotification(true)
            setSeeTermsOfUse(false)
            setDataLogin(LoginModel().apply { id = "1001"; email = "maria@exemplo.com.br" })
        }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(splash).component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun unreachableBackendShowsRetryThatGoesOnOnceItIsUp() {
        val port = ServerSocket(0).use { it.localPort }
        AppHost.pointAt("http://127.0.0.1:$port/")
        AppHost.device()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var dialog: ConfirmDialog? = null
        AppHost.idleUntil(60) {
            dialog = splash.supportFragmentManager.findFragmentByTag("ok_dialog") as ConfirmDialog?
            dialog != null
        }
        backend = AppHost.start(port)
        dialog!!.requireView().findViewById<View>(R.id.btn).performClick()
        val asked = AppHost.nextStarted(splash)
        assertEquals(AskPermission::class.java.name, asked.component?.className)
        assertEquals("location", asked.getStringExtra("type"))
    }
}
