/*
 * Starts the backend and opens MapActivity directly, with a latitude and longitude as intent
 * extras. It checks that the coordinates text comes from R.string.coordinates with those two
 * numbers and that the action bar title is R.string.ride_map. The backend is stopped in finally,
 * so a failed assertion still shuts it down.
 */
package net.midemex.ui.map

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** A point of a ride, opened from its details, shown on the map with its coordinates. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapTest {

    @Test
    fun aRidePointOpensWithItsCoordinates() {
        val backend = AppHost.start()
        try {
            AppHost.device()
            val app = ApplicationProvider.getApplicationContext<MvpApp>()
            val intent = Intent(app, MapActivity::class.java).putExtra("lat", -23.5614).putExtra("lng", -46.6559)
            val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
            // The expected text uses the same format string and the same two doubles, so the check
            // holds whatever that resource's format is.
            assertEquals(app.getString(R.string.coordinates, -23.5614, -46.6559), map.binding.textCoordinates.text.toString())
            assertEquals(app.getString(R.string.ride_map), map.supportActionBar!!.title)
        } finally {
            backend.stop()
        }
    }
}
