package net.midemex.ui.completed

import android.view.View
import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.fragments.RideDetailsFragment
import net.midemex.ui.rideDetails.RideDetailsActivity
import net.midemex.ui.rides.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The completed rides list: a finished ride, its details, and reordering it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CompletedTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun finishedRideIsListedWithItsDetailsAndReordered() {
        backend = AppHost.start()
        Session.logIn("1001")
        val id = Session.requestRide()
        backend!!.setRideStatus(id, 5)
        val screen = Robolectric.buildActivity(CompletedActivity::class.java).setup().get()
        val list = screen.binding.listRecyclerview
        val row = Session.rows(list).single()
        assertEquals("#$id Av. Paulista, 1578", row.findViewById<TextView>(R.id.txtTitle).text.toString())
        row.performClick()
        AppHost.idleUntil { list.getChildAt(0)?.findViewById<View>(R.id.btnSeeRide) != null }
        list.getChildAt(0).findViewById<View>(R.id.btnSeeRide).performClick()
        val details = AppHost.follow(shadowOf(screen).nextStartedActivity, RideDetailsActivity::class.java).get()
        Session.readyMap(details.supportFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single())
        AppHost.idleUntil { details.findViewById<TextView>(R.id.paymentForm)?.text?.isNotEmpty() == true }
        assertEquals("Dinheiro", details.findViewById<TextView>(R.id.paymentForm).text.toString())
        assertEquals("Carlos Andrade", details.findViewById<TextView>(R.id.driverName).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.btnReorderExpanded).performClick()
        assertEquals(62, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getStringExtra("idRide"))
    }
}
