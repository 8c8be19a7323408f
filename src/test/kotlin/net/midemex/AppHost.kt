package net.midemex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.time.Duration
import java.nio.file.Path
import net.midemex.network.RetrofitGenerator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of running the app under Robolectric, shared by the tests and the start example:
 * the backend stand-in on 127.0.0.1 with the app's three URLs pointed at it, the providers a device
 * would start, and the user's side of the screens (granting prompts, following started screens).
 * Test classes run with @LazyApplication(ON), so MvpApp (and its ConfigService) is created only
 * when the first screen is built, after [start] has pointed the URLs.
 */
object AppHost {

    /** Starts the stand-in (a free port, or [port] to bring it up where the app already points). */
    fun start(port: Int = 0): Backend {
        // The relative seed path resolves against the test JVM's working directory.
        val backend = Backend.start(port, Path.of("stubs/backend/seed.txt"))
        pointAt(backend.baseUrl())
        return backend
    }

    /** Points the app at [baseUrl] and drops the Retrofit services built for another address. */
    fun pointAt(baseUrl: String) {
        // Retrofit base URLs must end in "/". BASE_URL and REPO_URL both point at WsMain.
        RetrofitGenerator.BASE_URL = baseUrl + "WsMain/"
        RetrofitGenerator.REPO_URL = baseUrl + "WsMain/"
        RetrofitGenerator.WS_APP_PASSAGEIRO_URL = baseUrl + "WsAppPassageiro/"
        // Cached services keep the address they were built with. Nulling them makes the next
        // getter build one for this port.
        RetrofitGenerator.baseInterfaceApi = null
        RetrofitGenerator.repoInterfaceApi = null
        RetrofitGenerator.wsAppPassageiroInterfaceApi = null
    }

    /** What a device gives the app before its first screen: Picasso's provider and a device id. */
    fun device() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "br.com.taxidigitalttc.com.squareup.picasso")
        val app = ApplicationProvider.getApplicationContext<MvpApp>()
        // A fixed ANDROID_ID gives the app the same device id on every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    }

    /** The user's answer to the system prompt [activity] has just raised. */
    fun answerPermissionPrompt(activity: Activity, allow: Boolean) {
        // Fails the test when the screen requested no permission.
        val request = shadowOf(activity).lastRequestedPermission ?: error("no permission prompt")
        // Granting comes before the callback, so a screen that re-checks the permission there sees
        // it granted.
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    /** Runs the main looper (replies land there; its clock moves on for the app's delays) until [done] holds, or fails after [seconds]. */
    fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
        // Wall-clock time bounds the wait. Each pass moves the looper clock on by 200ms, so app
        // delays elapse faster than real time, and the sleep lets background replies reach the
        // main looper.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting on the app" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // Runs whatever the last pass posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Builds and resumes the screen [from] started, with the intent it was started with. */
    fun <T : Activity> follow(intent: Intent, type: Class<T>): ActivityController<T> {
        // Fails at once if the app started a different screen than the one expected.
        check(intent.component?.className == type.name) { "expected ${type.name}, got ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The next screen [from] has started, waiting for the app to start one. */
    fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so each started screen is returned
        // once.
        idleUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** The texts a user sees on [activity]. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // Children of a hidden group are skipped with it; only each view's own visibility is
            // checked.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Draws [activity] into target/screens/[name].png (needs NATIVE graphics). */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        // createBitmap throws on a zero size, which a screen that is not yet laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
