/*
 * Checks the companies of NetworkActivity and the contact screen opened from a row for a result.
 * The companies sit on a near page (position 0) and an all page (position 1), each a
 * NetworkFragment found by the tag "f" plus its position. build starts the backend, stores a login
 * and sets the app's pick-up point before setting up the activity, so each test chooses near or no
 * point by its arguments. names reads every row by binding a fresh view holder per position
 * instead of the on-screen ones, so rows out of view still count.
 */
package net.midemex.ui.network

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.adapter.NetworkListAdapter
import net.midemex.R
import net.midemex.fragments.NetworkFragment
import net.midemex.model.LoginModel
import net.midemex.ui.networkContact.NetworkContactActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

/** The accredited taxi companies (drawer item) and a company's contact card. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NetworkTest {

    private var backend: Backend? = null
    private val app get() = ApplicationProvider.getApplicationContext<MvpApp>()

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(lat: Double?, lng: Double?) = build(lat, lng).get()

    private fun build(lat: Double?, lng: Double?): ActivityController<NetworkActivity> {
        backend = AppHost.start()
        AppHost.device()
        app.dataManager.setDataLogin(LoginModel().apply { id = "1001"; email = "maria@exemplo.com.br" })
        // isSet follows lat alone: with null coordinates the point counts as unset, which the
        // third test relies on.
        app.initAddressModel.apply { this.lat = lat; this.lng = lng; isSet = lat != null }
        return Robolectric.buildActivity(NetworkActivity::class.java).setup()
    }

    private fun NetworkActivity.page(position: Int): RecyclerView {
        binding.viewPager.currentItem = position
        // Setting currentItem does not by itself give the page a view; the wait holds until the
        // fragment with that tag has one, and the same tag is then cast to NetworkFragment.
        AppHost.idleUntil { supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        return (supportFragmentManager.findFragmentByTag("f$position") as NetworkFragment).binding.listRecyclerview
    }

    private fun names(list: RecyclerView): List<String> {
        val adapter = list.adapter as NetworkListAdapter
        // Waits until the list's parent is shown and the adapter holds rows, so the list is not
        // read before it is filled.
        AppHost.idleUntil { (list.parent as View).visibility == View.VISIBLE && adapter.itemCount > 0 }
        // Each position gets its own holder of view type 0, bound directly; for example, three
        // rows give three holders whose textCompany texts form the result.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, it) }.textCompany.text.toString() }
    }

    private fun contact(networks: NetworkActivity, list: RecyclerView, position: Int): NetworkContactActivity {
        list.scrollToPosition(position)
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val asked = shadowOf(networks).nextStartedActivityForResult
        // The contact card must be started for a result with request code 14; any other code fails
        // here.
        assertEquals(14, asked.requestCode)
        val card = AppHost.follow(asked.intent, NetworkContactActivity::class.java).get()
        AppHost.idleUntil { card.binding.textName.text.isNotEmpty() }
        return card
    }

    @Test
    fun nearCompaniesAndAContactCard() {
        val networks = open(-23.5614, -46.6559)
        val near = networks.page(0)
        assertEquals(listOf("Rádio Táxi Paulista", "Táxi Congonhas", "Coop Táxi Leste"), names(near))
        val card = contact(networks, near, 0)
        assertEquals("Rádio Táxi Paulista", card.binding.textName.text.toString())
        assertEquals("${app.getString(R.string.phone)}: (11) 3000-1001", card.binding.textPhone.text.toString())
        assertEquals(View.VISIBLE, card.binding.textEmail.visibility)
    }

    @Test
    fun aTurnOfTheDeviceListsTheCompaniesOnce() {
        val controller = build(-23.5614, -46.6559)
        assertEquals(3, names(controller.get().page(0)).size)
        // recreate() rebuilds the activity as on a turn of the device; the list must still hold
        // the same three names, not six, so rows are not added twice.
        val networks = controller.recreate().get()
        assertEquals(listOf("Rádio Táxi Paulista", "Táxi Congonhas", "Coop Táxi Leste"), names(networks.page(0)))
    }

    @Test
    fun allCompaniesByNameAndTheEdgesOfTheLists() {
        // Without a pick-up point nothing is near; "all" still lists every company, by name.
        val networks = open(null, null)
        networks.page(0)
        val near = networks.supportFragmentManager.findFragmentByTag("f0") as NetworkFragment
        AppHost.idleUntil { near.binding.textStatus.visibility == View.VISIBLE }
        val all = networks.page(1)
        assertEquals(listOf("Coop Táxi Leste", "Rádio Táxi Paulista", "Táxi ABC", "Táxi Congonhas"), names(all))
        // A company without an e-mail shows no e-mail line.
        val card = contact(networks, all, 3)
        assertEquals(View.GONE, card.binding.textEmail.visibility)
        assertEquals(View.VISIBLE, card.binding.textAddress.visibility)
        // Reaching the last row asked for the next page: empty, it ends the list and keeps the rows.
        val fragment = networks.supportFragmentManager.findFragmentByTag("f1") as NetworkFragment
        // isLastPage turns true once the empty next page has come back; only then are the row
        // count and the list's visibility checked.
        AppHost.idleUntil { fragment.isLastPage }
        assertEquals(4, all.adapter!!.itemCount)
        assertEquals(View.VISIBLE, (all.parent as View).visibility)
    }
}
