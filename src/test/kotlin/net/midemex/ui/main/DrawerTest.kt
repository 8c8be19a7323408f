/*
 * Checks the signed-in drawer against the backend's menu. Session prepares the backend's user, and
 * for the manager a ride in progress, before MainActivity is built. Each test waits until the
 * rides item is visible before reading the menu. Clicks are checked through the shadow's queue of
 * started activities, and each read takes one intent from it.
 */
package net.midemex.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.enums.RidesType
import net.midemex.ui.authorization.AuthorizationActivity
import net.midemex.ui.completed.CompletedActivity
import net.midemex.ui.fastBoarding.FastBoardingActivity
import net.midemex.ui.favorites.FavoritesActivity
import net.midemex.ui.network.NetworkActivity
import net.midemex.ui.rides.RidesActivity
import net.midemex.ui.rides.Session
import net.midemex.ui.scheduled.ScheduledActivity
import net.midemex.ui.termsOfUse.TermsOfUseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The signed-in drawer: the items and counts the backend's menu gives, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DrawerTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun openMain(): MainActivity {
        Session.app.dataManager.setLoggedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idleUntil { main.activityMainBinding.navView.menu.findItem(R.id.nav_rides).isVisible }
        return main
    }

    @Test
    fun managersMenuWithCountsAndEachItemOpensItsScreen() {
        backend = AppHost.start()
        Session.logInManager()
        Session.requestRide()
        val main = openMain()
        val menu = main.activityMainBinding.navView.menu
        // The ride in progress is counted on its item.
        val badge = menu.findItem(R.id.nav_rides).actionView!!.findViewById<TextView>(R.id.textBadge)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())
        // mapOf keeps insertion order, so items are clicked in the listed order. nav_ateste and
        // nav_finalization both lead to RidesActivity, and only nav_ateste is checked for its type
        // extra.
        val screens = mapOf(
            R.id.nav_autorization to AuthorizationActivity::class.java,
            R.id.nav_ateste to RidesActivity::class.java,
            R.id.nav_finalization to RidesActivity::class.java,
            R.id.nav_rides to RidesActivity::class.java,
            R.id.nav_schedule to ScheduledActivity::class.java,
            R.id.nav_completed to CompletedActivity::class.java,
            R.id.nav_favorite to FavoritesActivity::class.java,
            R.id.nav_accredited to NetworkActivity::class.java,
            R.id.nav_fast_boarding to FastBoardingActivity::class.java,
            R.id.nav_terms to TermsOfUseActivity::class.java,
        )
        for ((item, screen) in screens) {
            assertEquals(true, menu.findItem(item).isVisible)
            menu.performIdentifierAction(item, 0)
            // Read right after each click, so the intent checked is the one that click started.
            val started = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, started.component?.className)
            if (item == R.id.nav_ateste) assertEquals(RidesType.ATTEST.type, started.getStringExtra("type"))
        }
        // Share opens no screen of the app; it starts a chooser intent.
        menu.performIdentifierAction(R.id.nav_share, 0)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
    }

    /**
     * For a passenger the three manager items are hidden, and the schedule item's badge is GONE.
     */
    @Test
    fun passengersMenuLeavesOutTheManagersItems() {
        backend = AppHost.start()
        Session.logIn("1001")
        val menu = openMain().activityMainBinding.navView.menu
        for (item in listOf(R.id.nav_autorization, R.id.nav_ateste, R.id.nav_finalization)) {
            assertEquals(false, menu.findItem(item).isVisible)
        }
        assertEquals(View.GONE, menu.findItem(R.id.nav_schedule).actionView!!.findViewById<TextView>(R.id.textBadge).visibility)
    }
}
