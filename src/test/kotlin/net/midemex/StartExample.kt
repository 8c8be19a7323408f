package net.midemex

import android.app.Activity
import android.view.View
import net.midemex.ui.askPermission.AskPermission
import net.midemex.ui.splash.SplashScreenActivity
import net.midemex.ui.termsOfUse.TermsOfUseActivity
import net.midemex.ui.welcome.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The README's start example (`mvn -B -ntp test -Dtest=StartExample`; left out of the default run):
 * the host's part only. It starts the backend stand-in, launches the manifest's launcher screen and
 * follows the screens a new user meets, printing each one's class and texts and saving its PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExample {

    private var step = 0

    private fun show(activity: Activity) {
        // With a condition that already holds, only the final idle runs, flushing posted work
        // before the screen is read.
        AppHost.idleUntil { true }
        // Names such as "01-SplashScreenActivity" keep the PNGs sorted in visit order.
        val name = "%02d-%s".format(++step, activity.javaClass.simpleName)
        println("== ${activity.javaClass.name}")
        AppHost.visibleTexts(activity).forEach { println("   $it") }
        println("   -> ${AppHost.screenshot(activity, name)}")
    }

    @Test
    fun start() {
        val backend = AppHost.start()
        println("backend stand-in at ${backend.baseUrl()}")
        try {
            AppHost.device()
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            show(splash)
            // The splash asks for three permissions in turn, each through an AskPermission screen.
            // The count must match, or follow() fails on the next screen's class.
            repeat(3) {
                val asked = AppHost.nextStarted(splash)
                val prompt = AppHost.follow(asked, AskPermission::class.java).get()
                show(prompt)
                prompt.findViewById<View>(R.id.btnAllow).performClick()
                AppHost.answerPermissionPrompt(prompt, allow = true)
                // Robolectric does not pass results between activities, so the prompt screen's
                // result is handed to the splash by hand.
                shadowOf(splash).receiveResult(asked, shadowOf(prompt).resultCode, shadowOf(prompt).resultIntent)
            }
            val terms = AppHost.follow(AppHost.nextStarted(splash), TermsOfUseActivity::class.java).get()
            show(terms)
            terms.findViewById<View>(R.id.btnAccept).performClick()
            show(AppHost.follow(AppHost.nextStarted(terms), WelcomeActivity::class.java).get())
        } finally {
            backend.stop()
        }
    }
}
