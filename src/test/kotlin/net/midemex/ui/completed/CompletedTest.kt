/*
 * Tests CompletedActivity, the list of the user's finished and cancelled rides. The Session
 * helpers log in, request rides and collect list rows, and backend.setRideStatus sets each ride's
 * status before the list loads. A tapped row expands to show buttons: one opens
 * RideDetailsActivity, whose first tab shows payment, driver and receipt items and whose second
 * tab shows the ride's history; another reorders the ride and answers with code 62 and the ride
 * id. Other tests cover an address classificator opening MapActivity, the status filter sheet with
 * a failed call, and recreation closing the filter. After each test the backend is stopped and
 * Session.forgetMap is called.
 */
package net.midemex.ui.completed

import android.view.View
import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.components.FilterBottomSheet
import net.midemex.fragments.RideDetailsFragment
import net.midemex.fragments.RideHistoricFragment
import net.midemex.ui.map.MapActivity
import net.midemex.ui.rideDetails.RideDetailsActivity
import net.midemex.ui.rides.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The completed rides list: a finished ride, its details, reordering it, and the list's filter. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CompletedTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
        Session.forgetMap()
    }

    @Test
    fun finishedRideIsListedWithItsDetailsAndReordered() {
        backend = AppHost.start()
        Session.logIn("1001")
        val id = Session.requestRide()
        // The status is set before the screen is built, so the first load already includes the
        // ride.
        backend!!.setRideStatus(id, 5)
        val screen = Robolectric.buildActivity(CompletedActivity::class.java).setup().get()
        val list = screen.binding.listRecyclerview
        val row = Session.rows(list).single()
        // The title is "#" plus the ride id, then the street and number.
        assertEquals("#$id Av. Paulista, 1578", row.findViewById<TextView>(R.id.txtTitle).text.toString())
        row.performClick()
        // Tapping the row expands it, and btnSeeRide exists only once it has expanded.
        AppHost.idleUntil { list.getChildAt(0)?.findViewById<View>(R.id.btnSeeRide) != null }
        list.getChildAt(0).findViewById<View>(R.id.btnSeeRide).performClick()
        val details = AppHost.follow(shadowOf(screen).nextStartedActivity, RideDetailsActivity::class.java).get()
        // Session.readyMap is applied to the details fragment before its fields are awaited.
        Session.readyMap(details.supportFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single())
        AppHost.idleUntil { details.findViewById<TextView>(R.id.paymentForm)?.text?.isNotEmpty() == true }
        assertEquals("Dinheiro", details.findViewById<TextView>(R.id.paymentForm).text.toString())
        assertEquals("Carlos Andrade", details.findViewById<TextView>(R.id.driverName).text.toString())
        // A finished ride's receipt is offered in the toolbar; the portal serves it to the browser.
        val menu = details.binding.toolbar.menu
        AppHost.idleUntil { menu.findItem(R.id.action_download_1)?.isVisible == true }
        // Only the first download item is visible for this ride.
        assertEquals(false, menu.findItem(R.id.action_download_2).isVisible)
        menu.performIdentifierAction(R.id.action_download_1, 0)
        // The item starts an intent whose data carries the ride id in its path.
        assertEquals("https://portal.ridehub.example/corrida/$id/arquivo/1", shadowOf(details).nextStartedActivity.dataString)
        // The second tab lists what happened to the ride, oldest first.
        details.binding.viewPager2.currentItem = 1
        AppHost.idleUntil { details.supportFragmentManager.fragments.any { it is RideHistoricFragment && it.view != null } }
        val historic = details.supportFragmentManager.fragments.filterIsInstance<RideHistoricFragment>().single()
        val steps = Session.rows(historic.requireView().findViewById(R.id.list_recyclerview))
        assertEquals("Corrida solicitada pelo aplicativo", steps.first().findViewById<TextView>(R.id.textObservation).text.toString())
        assertEquals("Finalizada", steps.last().findViewById<TextView>(R.id.textStatus).text.toString())
        // Leaving before the details or the history come back: the answer finds no screen to fill.
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // Runs twice: pass 0 leaves from the details tab and pass 1 from the history tab.
        for (page in 0..1) {
            list.getChildAt(0).findViewById<View>(R.id.btnSeeRide).performClick()
            val left = AppHost.follow(shadowOf(screen).nextStartedActivity, RideDetailsActivity::class.java)
            val fragments = left.get().supportFragmentManager.fragments
            val tab = if (page == 0) {
                fragments.filterIsInstance<RideDetailsFragment>().single().also { Session.readyMap(it) }
            } else {
                // Passing false skips the scroll animation, and idling 50 ms lets the pager create
                // the history fragment.
                left.get().binding.viewPager2.setCurrentItem(1, false)
                looper.idleFor(java.time.Duration.ofMillis(50))
                left.get().supportFragmentManager.fragments.filterIsInstance<RideHistoricFragment>().single()
            }
            // Once the tab shows it is loading, its request is out.
            val end = System.currentTimeMillis() + 10_000
            // Polls in real time, idling the main looper every 5 ms, until list_layout hides, and
            // stops after 10 seconds even if it never hides.
            while (tab.requireView().findViewById<View>(R.id.list_layout).visibility != View.GONE && System.currentTimeMillis() < end) {
                Thread.sleep(5)
                looper.idle()
            }
            // The answer comes meanwhile and waits on the main thread while the screen closes.
            Thread.sleep(1000)
            // The screen is destroyed while the answer is still queued.
            left.pause().stop().destroy()
            // The looper is idled only after destroy, so the queued answer is handled with no
            // screen, and any exception raised there fails the test.
            looper.idle()
        }
        list.getChildAt(0).findViewById<View>(R.id.btnReorderExpanded).performClick()
        // Reorder answers with code 62 and the id of the ride to repeat.
        assertEquals(62, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getStringExtra("idRide"))
    }

    @Test
    fun anAddressFieldOfTheRideFormOpensItsMap() {
        backend = AppHost.start()
        Session.logIn("1005", "700", "701")
        // The address classificator carries its point appended in the same "(latlng:lat,lng)" form
        // that the classificator form stores.
        val id = Session.requestRide("", "dsClassificador1" to "Av. Paulista, 1578(latlng:-23.5614,-46.6559)", "dsClassificador2" to "Eng. Carlos")
        backend!!.setRideStatus(id, 5)
        val screen = Robolectric.buildActivity(CompletedActivity::class.java).setup().get()
        val list = screen.binding.listRecyclerview
        Session.rows(list).single().performClick()
        AppHost.idleUntil { list.getChildAt(0)?.findViewById<View>(R.id.btnSeeRide) != null }
        list.getChildAt(0).findViewById<View>(R.id.btnSeeRide).performClick()
        val details = AppHost.follow(shadowOf(screen).nextStartedActivity, RideDetailsActivity::class.java).get()
        Session.readyMap(details.supportFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single())
        // The address is shown without its point, which the map opens at.
        val address = details.findViewById<TextView>(R.id.classificador1Valor)
        AppHost.idleUntil { address.text.isNotEmpty() }
        // The "(latlng:…)" part is removed from the text shown.
        assertEquals("Av. Paulista, 1578", address.text.toString())
        address.performClick()
        val map = shadowOf(details).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component?.className)
        // The map intent carries the point's latitude as the "lat" extra.
        assertEquals(-23.5614, map.getDoubleExtra("lat", 0.0), 0.0)
    }

    @Test
    fun statusFilterNarrowsTheListAndAFailedCallShowsNoData() {
        backend = AppHost.start()
        Session.logIn("1001")
        backend!!.setRideStatus(Session.requestRide(), 5)
        val cancelled = Session.requestRide()
        // One ride is set to status 5 and the other to status 0, so the filter has something to
        // narrow.
        backend!!.setRideStatus(cancelled, 0)
        val screen = Robolectric.buildActivity(CompletedActivity::class.java).setup().get()
        val list = screen.binding.listRecyclerview
        // Unfiltered, both rides are listed.
        assertEquals(2, Session.rows(list).size)
        // The status argument is a position in the selector dialog's list, not a ride status code.
        fun filter(status: Int) {
            shadowOf(screen).clickMenuItem(R.id.action_filter)
            AppHost.idleUntil { (screen.supportFragmentManager.findFragmentByTag("filters") as FilterBottomSheet?)?.view != null }
            val sheet = screen.supportFragmentManager.findFragmentByTag("filters")!!.requireView()
            sheet.findViewById<View>(R.id.boxSelector).performClick()
            Session.dialog().listView.performItemClick(null, status, status.toLong())
            sheet.findViewById<View>(R.id.btnApply).performClick()
        }
        filter(2)
        AppHost.idleUntil { list.adapter!!.itemCount == 1 }
        // Position 2 keeps only the ride set to status 0.
        assertTrue(Session.rows(list).single().findViewById<TextView>(R.id.txtTitle).text.startsWith("#$cancelled "))
        backend!!.stop()
        // Cleared so that stop() does not stop the backend a second time.
        backend = null
        filter(1)
        // With the backend down, the filtered load fails and the status text appears.
        AppHost.idleUntil(60) { screen.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
        // The footer is hidden once the call has failed.
        assertEquals(View.GONE, screen.binding.listFooter.visibility)
    }

    @Test
    fun aTurnOfTheDeviceClosesTheOpenFilter() {
        backend = AppHost.start()
        Session.logIn("1001")
        backend!!.setRideStatus(Session.requestRide(), 5)
        val controller = Robolectric.buildActivity(CompletedActivity::class.java).setup()
        shadowOf(controller.get()).clickMenuItem(R.id.action_filter)
        AppHost.idleUntil { controller.get().supportFragmentManager.findFragmentByTag("filters")?.view != null }
        // The sheet cannot rebuild its filters, so it goes; the list stays.
        val screen = controller.recreate().get()
        // recreate() alone does not remove the sheet, so the test waits until the "filters" tag is
        // gone.
        AppHost.idleUntil { screen.supportFragmentManager.findFragmentByTag("filters") == null }
        assertEquals(1, Session.rows(screen.binding.listRecyclerview).size)
    }
}
