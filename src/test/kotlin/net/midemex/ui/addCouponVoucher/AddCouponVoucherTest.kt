/*
 * Drives AddCouponVoucherActivity against the local backend with a logged-in session. A known code
 * finishes the screen with a CouponVoucher result. Empty, short and unknown codes leave the screen
 * open, with either a field error or a dialog. Each test starts its own backend, and the teardown
 * stops it.
 */
package net.midemex.ui.addCouponVoucher

import android.widget.EditText
import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.enums.AuthorizationType
import net.midemex.model.CouponVoucher
import net.midemex.ui.rides.Session
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** A coupon or voucher code typed for the next ride. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddCouponVoucherTest {

    /**
     * This is nullable so the teardown stops a backend only when a test got far enough to start
     * one.
     */
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Types the code and taps continue, then returns the field so the caller can read the error
     * set on it.
     */
    private fun send(screen: AddCouponVoucherActivity, code: String): EditText {
        val field = screen.findViewById<EditText>(R.id.form_code)
        field.setText(code)
        screen.findViewById<TextView>(R.id.btnContinue).performClick()
        return field
    }

    @Test
    fun voucherCodeIsAddedForTheRide() {
        backend = AppHost.start()
        Session.logIn("1001")
        val screen = Robolectric.buildActivity(AddCouponVoucherActivity::class.java).setup().get()
        send(screen, "empresa500")
        // The reply is handled on the main looper, so the looper is idled until the screen
        // finishes.
        AppHost.idleUntil { screen.isFinishing }
        assertEquals(Constants.RESULT_ADD_COUPON_VOUCHER_CODE, shadowOf(screen).resultCode)
        val chosen = shadowOf(screen).resultIntent.getSerializableExtra("couponVoucher") as CouponVoucher
        // The code was typed in lower case and comes back in upper case, with the client id and
        // the voucher type filled in.
        assertEquals("EMPRESA500", chosen.description)
        assertEquals("500", chosen.clientId)
        assertEquals(AuthorizationType.VOUCHER, chosen.authorizationType)
    }

    @Test
    fun emptyShortAndUnknownCodesAreRefused() {
        backend = AppHost.start()
        Session.logIn("1001")
        val screen = Robolectric.buildActivity(AddCouponVoucherActivity::class.java).setup().get()
        // An empty code fails the required check, and three characters fail the four-character
        // minimum.
        assertEquals(screen.getString(R.string.field_required), send(screen, "").error)
        assertEquals(screen.getString(R.string.code_min_chars, "4"), send(screen, "abc").error)
        send(screen, "NADA1234")
        // An unknown code shows a dialog with the server's message and leaves the screen open.
        assertEquals("Código inválido", Session.dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(false, screen.isFinishing)
    }
}
