package net.midemex.ui.rides

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.adapter.RidesListAdapter
import net.midemex.fragments.RideDetailsFragment
import net.midemex.enums.RidesType
import net.midemex.ui.authorization.AuthorizationActivity
import net.midemex.ui.rideDetails.RideDetailsActivity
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
import org.robolectric.shadows.ShadowToast

/** The drawer's ride lists: rides in progress, and the manager's authorization, attest and finalization lists. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RidesTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
        Session.forgetMap()
    }

    // As MainActivity.openRides starts it.
    private fun open(type: RidesType) =
        Robolectric.buildActivity(RidesActivity::class.java, Intent(Session.app, RidesActivity::class.java).putExtra("type", type.type)).setup().get()

    private fun list(activity: RidesActivity): RecyclerView = activity.findViewById(R.id.list_recyclerview)

    private fun toast(): String {
        AppHost.idleUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    @Test
    fun rideInProgressIsListedAndChosenForTheMainScreen() {
        backend = AppHost.start()
        Session.logIn("1001")
        val id = Session.requestRide()
        backend!!.setRideStatus(id, 2)
        val rides = open(RidesType.RUNNING)
        val row = Session.rows(list(rides)).single()
        assertTrue(Session.texts(row).contains(id))
        row.performClick()
        assertEquals(Constants.RESULT_IN_PROGRESS_CODE, shadowOf(rides).resultCode)
        assertEquals(id, shadowOf(rides).resultIntent.getStringExtra("idRide"))
    }

    @Test
    fun aRowShownAgainForARideWithADestinationShowsIt() {
        backend = AppHost.start()
        Session.logIn("1001")
        Session.requestRide("", "dsLogradouroDestino" to "", "dsNumeroDestino" to "")
        Session.requestRide()
        val list = list(open(RidesType.RUNNING))
        val bare = Session.rows(list).single { it.findViewById<View>(R.id.textDestination).visibility == View.GONE }
        // Its holder bound to the other ride, as on scrolling.
        (list.adapter as RidesListAdapter).onBindViewHolder(list.getChildViewHolder(bare) as RidesListAdapter.ViewHolder, 1 - list.getChildAdapterPosition(bare))
        assertEquals(View.VISIBLE, bare.findViewById<View>(R.id.textDestination).visibility)
        assertEquals("Rua Augusta, 1500", bare.findViewById<TextView>(R.id.textDestination).text.toString())
    }

    @Test
    fun managerApprovesOneRideAndReprovesAnotherWithAReason() {
        backend = AppHost.start()
        Session.logInManager()
        val screen = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        val rows = Session.rows(list(screen))
        assertEquals(2, rows.size)
        rows[0].findViewById<View>(R.id.btnApprove).performClick()
        assertEquals("Corrida autorizada", toast())
        AppHost.idleUntil { list(screen).adapter!!.itemCount == 1 }
        Session.rows(list(screen))[0].findViewById<View>(R.id.btnRepprove).performClick()
        val reasons = Session.dialog().listView
        assertEquals("Usar o transporte da empresa", reasons.adapter.getItem(1))
        reasons.performItemClick(null, 1, 1)
        assertEquals("Corrida não autorizada", toast())
        AppHost.idleUntil { screen.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
    }

    @Test
    fun managerAttestsOneFinishedRideAndReprovesTheOther() {
        backend = AppHost.start()
        Session.logInManager()
        val screen = open(RidesType.ATTEST)
        val rows = Session.rows(list(screen))
        assertTrue(Session.texts(rows[0]).containsAll(listOf("Centro de custo:", "Comercial")))
        rows[1].findViewById<View>(R.id.btnApprove).performClick()
        assertEquals("Corrida atestada", toast())
        AppHost.idleUntil { list(screen).adapter!!.itemCount == 1 }
        Session.rows(list(screen))[0].findViewById<View>(R.id.btnRepprove).performClick()
        Session.dialog().listView.performItemClick(null, 0, 0)
        assertEquals("Atesto reprovado", toast())
    }

    @Test
    fun managerSeesTheRideUnderWayAndItsDetails() {
        backend = AppHost.start()
        Session.logInManager()
        val screen = open(RidesType.FINALIZATION)
        val row = Session.rows(list(screen)).single()
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnApprove).visibility)
        row.performClick()
        val details = AppHost.follow(shadowOf(screen).nextStartedActivity, RideDetailsActivity::class.java).get()
        Session.readyMap(details.supportFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single())
        AppHost.idleUntil { details.findViewById<TextView>(R.id.driverName)?.text?.isNotEmpty() == true }
        assertEquals("Carlos Andrade", details.findViewById<TextView>(R.id.driverName).text.toString())
        assertEquals("Luiza Campos", details.findViewById<TextView>(R.id.passengerName).text.toString())
    }

    @Test
    fun staleDecisionIsRefusedAndEmptyOrUnreachableListsShowNoData() {
        backend = AppHost.start()
        Session.logInManager()
        val first = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        Session.rows(list(second))
        Session.rows(list(first))[0].findViewById<View>(R.id.btnApprove).performClick()
        assertEquals("Corrida autorizada", toast())
        Session.rows(list(second))[0].findViewById<View>(R.id.btnApprove).performClick()
        assertEquals("Corrida não encontrada", toast())
        assertEquals(2, list(second).adapter!!.itemCount)
        Session.logIn("1001")
        val none = open(RidesType.RUNNING)
        AppHost.idleUntil { none.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
        backend!!.stop()
        backend = null
        val down = open(RidesType.ATTEST)
        AppHost.idleUntil(60) { down.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
    }
}
