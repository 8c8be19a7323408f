/*
 * Shows a ride passed as JSON in two tabs, details and history, and offers per-ride file downloads
 * from the toolbar. The details tab calls back into setCurrentRideId, showDownloadItem and
 * showToolbarMenu. Each change to the visibility state invalidates the menu, so
 * onPrepareOptionsMenu recomputes it. Choosing a download item builds a URL under the configured
 * portal address and hands it to the browser.
 */
package net.midemex.ui.rideDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.RideDetailsTabsAdapter
import net.midemex.databinding.ActivityRideDetailsBinding
import net.midemex.enums.DriverPhoneVisibility
import net.midemex.model.RidesModel

/**
 * Details and history of one ride ("ride", the RidesModel as JSON; "canRating"). The details tab
 * reports the ride's id and downloadable files here; a cancellation there answers 15.
 */
class RideDetailsActivity : AppCompatActivity() {

    lateinit var binding: ActivityRideDetailsBinding
    /**
     * Master switch: while it is false the download items stay hidden, whatever types are
     * recorded.
     */
    private var menuVisible = false
    /**
     * A set, so reporting the same type twice adds nothing; only types 1 and 2 have menu items.
     */
    private val downloadTypes = mutableSetOf<Int>()
    /**
     * Empty until the details tab reports the id; a download uses whatever value is here at click
     * time.
     */
    private var currentRideId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.ride_info)
        }

        val ride = Gson().fromJson(intent.getStringExtra("ride"), RidesModel::class.java)
        val canRating = intent.getBooleanExtra("canRating", false)
        // Same rule as the ride options: the backend's setting, "S" (shown) when it has none.
        val config = (application as MvpApp).configService
        val driverPhoneType = DriverPhoneVisibility.fromValue(config.getConfigWithName("telefone_motorista") ?: "S")

        binding.viewPager2.adapter = RideDetailsTabsAdapter(this, ride, canRating, driverPhoneType)
        // Tab 0 is titled with the ride info text; every other position gets the history text.
        TabLayoutMediator(binding.tabs, binding.viewPager2) { tab, position ->
            tab.text = getString(if (position == 0) R.string.ride_info else R.string.historic)
        }.attach()
    }

    fun showToolbarMenu(show: Boolean) {
        menuVisible = show
        invalidateOptionsMenu()
    }

    fun setCurrentRideId(id: String) {
        currentRideId = id
    }

    fun showDownloadItem(type: Int) {
        downloadTypes.add(type)
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ride_details, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // For example, after showDownloadItem(2) and showToolbarMenu(true) only the second item
        // shows; with the switch off neither does.
        menu.findItem(R.id.action_download_1).isVisible = menuVisible && 1 in downloadTypes
        menu.findItem(R.id.action_download_2).isVisible = menuVisible && 2 in downloadTypes
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val type = when (item.itemId) {
            R.id.action_download_1 -> 1
            R.id.action_download_2 -> 2
            else -> return super.onOptionsItemSelected(item)
        }
        // The ride's files are served by the passenger portal (config link_perfil); the browser
        // downloads them.
        val portal = (application as MvpApp).configService.getConfigWithName("link_perfil") ?: return true
        // The result is <portal>/corrida/<ride id>/arquivo/<1 or 2>, added as encoded path
        // segments after any path the portal address already has.
        val uri = Uri.parse(portal).buildUpon().appendPath("corrida").appendPath(currentRideId)
            .appendPath("arquivo").appendPath(type.toString()).build()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
