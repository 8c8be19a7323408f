/*
 * Covers the document screen, where a typed number is masked and checked before the camera is
 * asked for, then returned with the photo's path when the user finishes. No camera app runs. The
 * test plays its part by writing a JPEG into the single file the screen created in the app's
 * pictures folder and then delivering the result by hand.
 */
package net.midemex.ui.document

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.ui.rides.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The document number and its photo, handed back to the ride request. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DocumentTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Starts the backend and logs in before the screen is built, so the screen already sees a user
     * when it is created.
     */
    private fun open(): DocumentActivity {
        backend = AppHost.start()
        Session.logIn("1001")
        return Robolectric.buildActivity(DocumentActivity::class.java).setup().get()
    }

    @Test
    fun documentNumberAndPhotoGoBack() {
        val screen = open()
        // With the camera permission granted up front, the take-picture button goes straight to
        // the camera instead of the permission prompt.
        shadowOf(Session.app).grantPermissions(Manifest.permission.CAMERA)
        screen.binding.edtCpf.setText("52998224725")
        assertEquals("529.982.247-25", screen.binding.edtCpf.text.toString())
        screen.binding.btnTakePicture.performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera app's part: it writes the photo into the file it was handed.
        val photo = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        // A 4x4 bitmap is enough to make a real JPEG that the screen can read back.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, screen.binding.ltTookedPicture.visibility)
        // A retake the user cancels in the camera keeps the photo taken.
        screen.binding.btnTakePictureAgain.performClick()
        // The retake still starts a camera intent, and that intent is taken off the queue and
        // answered as cancelled.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        screen.binding.btnFinish.performClick()
        // Finishing answers with result code 46, the masked number and the first photo's path, so
        // the cancelled retake replaced nothing.
        assertEquals(46, shadowOf(screen).resultCode)
        assertEquals("529.982.247-25", shadowOf(screen).resultIntent.getStringExtra("nrDocument"))
        assertEquals(photo.path, shadowOf(screen).resultIntent.getStringExtra("pathImgDocument"))
    }

    @Test
    fun shortNumberOrRefusedCameraTakesNoPhoto() {
        val screen = open()
        screen.binding.edtCpf.setText("123")
        screen.binding.btnTakePicture.performClick()
        // Three digits fail the number check: the field shows the error and no activity starts.
        assertEquals(screen.getString(R.string.invalid_cpf), screen.binding.edtCpf.error)
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        screen.binding.edtCpf.setText("52998224725")
        screen.binding.btnTakePicture.performClick()
        // Without the permission, Robolectric records the permission request as a started activity
        // with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).nextStartedActivityForResult.intent.action)
        // Denying the prompt shows the toast, and the camera is still not started.
        AppHost.answerPermissionPrompt(screen, allow = false)
        assertEquals(screen.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }
}
