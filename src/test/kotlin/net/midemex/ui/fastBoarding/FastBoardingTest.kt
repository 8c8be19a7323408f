/*
 * Tests fast boarding against a local backend. A typed code is confirmed and checked with the
 * server. A found driver is shown in a dialog, and confirming that dialog finishes the screen with
 * the ride's id. Errors on the code field and failure dialogs are read back as the user would see
 * them.
 */
package net.midemex.ui.fastBoarding

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.android.material.textfield.TextInputLayout
import net.midemex.AppHost
import net.midemex.R
import net.midemex.ui.rides.Session
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Fast boarding: the passenger types the driver's code, sees the driver and boards. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FastBoardingTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Confirm is pressed after each code, so every call makes one attempt.
     */
    private fun type(screen: FastBoardingActivity, code: String) {
        screen.findViewById<EditText>(R.id.edtCode).setText(code)
        screen.findViewById<TextView>(R.id.btnConfirm).performClick()
    }

    /**
     * Null while the code's layout shows no error.
     */
    private fun error(screen: FastBoardingActivity) = screen.findViewById<TextInputLayout>(R.id.tilCode).error?.toString()

    @Test
    fun freeDriversCodeBoardsThePassenger() {
        backend = AppHost.start()
        Session.logIn("1001")
        val screen = Robolectric.buildActivity(FastBoardingActivity::class.java).setup().get()
        // This code finds a driver who is free, and the dialog's message names that driver.
        type(screen, "5930")
        val found = Session.dialog()
        assertTrue(found.findViewById<TextView>(android.R.id.message)!!.text.contains("Rita Moraes"))
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { screen.isFinishing }
        // The screen answers with the fast-boarding result code and ride "48001", and the stored
        // fast-boarding flag is set.
        assertEquals(Constants.RESULT_FAST_BOARDING, shadowOf(screen).resultCode)
        assertEquals("48001", shadowOf(screen).resultIntent.getStringExtra("idRide"))
        assertTrue(Session.app.dataManager.getIsFastBoarding())
    }

    @Test
    fun emptyUnknownAndBusyCodesDoNotBoard() {
        backend = AppHost.start()
        Session.logIn("1001")
        val screen = Robolectric.buildActivity(FastBoardingActivity::class.java).setup().get()
        // A blank code fails the required check at once.
        type(screen, " ")
        assertEquals(screen.getString(R.string.field_required), error(screen))
        type(screen, "0000")
        // The wait skips past the required-field error left from the blank code, so it ends only
        // when the server's answer has replaced it.
        AppHost.idleUntil { error(screen) != screen.getString(R.string.field_required) && error(screen) != null }
        assertEquals("Motorista não encontrado", error(screen))
        type(screen, "4821")
        // This code also finds a driver, but after confirmation the server refuses because the
        // driver is on another ride.
        Session.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The latest dialog is the failure one, so its message is polled until the answer arrives.
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<TextView>(android.R.id.message)?.text == "Motorista em outra corrida" }
        assertTrue(!screen.isFinishing)
    }
}
