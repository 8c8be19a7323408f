/*
 * Exercises AddressActivity, which hands a picked address back to the ride form. It covers the
 * near, favourites and history tabs, the text search through MoreResultsActivity and the
 * points-of-interest flow. The first build in a test starts the local backend, sets up the device
 * and stores a logged-in user, and later builds reuse them. Every pick is checked the same way:
 * the screen finishes with RESULT_ADDRESS_CODE, the intent carries the address and a source letter
 * (H, F or P), and the matching address model on MvpApp is updated. History is seeded straight
 * into the data manager, while favourites are saved through the real service call.
 */
package net.midemex.ui.address

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.Gson
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.fragments.FavoritesFragment
import net.midemex.fragments.HistoricFragment
import net.midemex.fragments.MoreResultsFragment
import net.midemex.fragments.NearFragment
import net.midemex.fragments.SelectPoiAddressFragment
import net.midemex.fragments.SelectPoiTypeFragment
import net.midemex.model.AddressModel
import net.midemex.model.GenericModel
import net.midemex.model.LoginModel
import net.midemex.network.RetrofitGenerator
import net.midemex.ui.moreResults.MoreResultsActivity
import net.midemex.ui.pointInterest.PointInterestFlowActivity
import net.midemex.ui.pointInterest.PointInterestFlowContract
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Picking an address for the ride form: the tabs, the text search and the points of interest. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddressTest {

    /**
     * This stays null until the first build, which is how build knows to start the backend only
     * once per test.
     */
    private var backend: Backend? = null
    /**
     * As a getter, it reads the application each time it is used; under lazy loading the
     * application exists only once it has been created.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MvpApp>()

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(type: String) = build(type).get()

    /**
     * The type extra, "init" or "destiny", decides which of the app's address models a pick fills,
     * as the asserts on initAddressModel and destinationAddressModel show.
     */
    private fun build(type: String): ActivityController<AddressActivity> {
        if (backend == null) {
            backend = AppHost.start()
            AppHost.device()
            app.dataManager.setDataLogin(LoginModel().apply { id = "1001"; email = "maria@exemplo.com.br" })
        }
        val intent = Intent(app, AddressActivity::class.java).putExtra("type", type)
        return Robolectric.buildActivity(AddressActivity::class.java, intent).setup()
    }

    /**
     * Calls the app's service directly, so the favourite already exists on the backend before any
     * screen lists it. It needs the backend started, so an open or build must come first.
     */
    private fun saveFavourite() = RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().salvarPessoaCorridaFavorito(mapOf(
        "cdPessoaUsuario" to "1001", "cdPessoaCorridaFavorito" to "", "dsApelido" to "Casa", "dsLogradouroOrigem" to "Rua da Consolação",
        "dsNumeroOrigem" to "2000", "nrLatitudeOrigem" to -23.5543, "nrLongitudeOrigem" to -46.6619))).execute()

    /**
     * Entries are stored in argument order, oldest first. Each is an AddressModel serialised to
     * JSON, with both place and completeAddress set to the street.
     */
    private fun history(vararg places: Triple<String, Double, Double>) = app.dataManager.setHistoricAddress(ArrayList(places.map { (street, lat, lng) ->
        Gson().toJson(AddressModel("").apply { place = street; completeAddress = street; this.lat = lat; this.lng = lng })
    }))

    /**
     * Waits until the adapter has the row and a view holder has been laid out for it, since lists
     * fill only after replies and layout passes run on the looper.
     */
    private fun clickRow(list: RecyclerView, position: Int) {
        AppHost.idleUntil { (list.adapter?.itemCount ?: 0) > position && list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Selecting the page lets the ViewPager create its fragment; the wait covers that, and
     * single() requires exactly one attached fragment of that type.
     */
    private inline fun <reified T> AddressActivity.page(position: Int): T {
        binding.viewpagerMain.currentItem = position
        AppHost.idleUntil { supportFragmentManager.fragments.any { it is T } }
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * This is the check shared by every successful pick: the screen is finishing and its result
     * code is RESULT_ADDRESS_CODE.
     */
    private fun result(activity: AddressActivity): Intent {
        assertTrue(activity.isFinishing)
        assertEquals(Constants.RESULT_ADDRESS_CODE, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    @Test
    fun pickFromHistoryAndFavouritesComesBackAsTheAddress() {
        history(Triple("Rua Augusta, 1500", -23.5564, -46.6588), Triple("Praça da Sé", -23.5503, -46.6340))
        val fromHistory = open("destiny")
        clickRow(fromHistory.page<HistoricFragment>(2).binding.listNear, 0)
        val picked = result(fromHistory)
        // The last stored entry comes first.
        assertEquals("Praça da Sé", picked.getStringExtra("completeAddress"))
        assertEquals("H", picked.getStringExtra("source"))
        // Because the screen was opened for a destination, the pick is also written into
        // destinationAddressModel.
        assertEquals(-23.5503, app.destinationAddressModel.lat!!, 0.0)

        // The favourite is saved only now, after the first open has started the backend.
        saveFavourite()
        app.initAddressModel.apply { lat = -23.5614; lng = -46.6559 }
        val fromFavourites = open("init")
        clickRow(fromFavourites.page<FavoritesFragment>(1).binding.listNear, 0)
        val favourite = result(fromFavourites)
        assertEquals("Rua da Consolação, 2000", favourite.getStringExtra("completeAddress"))
        assertEquals("F", favourite.getStringExtra("source"))
        // The type extra echoes the type the screen was opened with.
        assertEquals("init", favourite.getStringExtra("type"))
        // The favourite's number is carried over into initAddressModel.
        assertEquals("2000", app.initAddressModel.number)
    }

    @Test
    fun theTabsStillAnswerAfterTheDeviceTurns() {
        history(Triple("Praça da Sé", -23.5503, -46.6340))
        // This screen is opened only to start the backend, which saveFavourite needs.
        open("destiny")
        saveFavourite()
        val controller = build("destiny")
        val before = controller.get().page<FavoritesFragment>(1).binding.listNear
        // The favourites list is loaded before recreate, so the test can see whether it answers
        // again afterwards.
        AppHost.idleUntil { before.adapter?.itemCount == 1 }
        // recreate destroys and rebuilds the activity and its fragments, as a device rotation
        // does.
        val address = controller.recreate().get()
        val history = address.page<HistoricFragment>(2).binding.listNear
        AppHost.idleUntil { history.adapter?.itemCount == 1 }
        val favourites = address.page<FavoritesFragment>(1).binding.listNear
        clickRow(favourites, 0)
        // The list still shows a single row after recreate, so the favourite was not added twice.
        assertEquals(1, favourites.adapter!!.itemCount)
        assertEquals("Rua da Consolação, 2000", result(address).getStringExtra("completeAddress"))
    }

    @Test
    fun textSearchAnswersTheGeocodedAddress() {
        val address = open("destiny")
        // Submitting the query (the second argument is true) starts MoreResultsActivity for a
        // result instead of answering at once.
        address.binding.searchView.setQuery("Rua Augusta, 1500", true)
        val asked = shadowOf(address).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_MORE_RESULTS_CODE, asked.requestCode)
        val results = AppHost.follow(asked.intent, MoreResultsActivity::class.java).get()
        val page = results.supportFragmentManager.fragments.filterIsInstance<MoreResultsFragment>().single()
        clickRow(page.binding.listNear, 0)
        assertEquals(Constants.RESULT_MORE_RESULTS_CODE, shadowOf(results).resultCode)
        // The result is passed back by hand with receiveResult, because the results screen was
        // built as a separate activity.
        shadowOf(address).receiveResult(asked.intent, shadowOf(results).resultCode, shadowOf(results).resultIntent)
        val found = result(address)
        assertEquals("Rua Augusta, 1500", found.getStringExtra("completeAddress"))
        assertEquals(-23.5564, found.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals("Rua Augusta, 1500", app.destinationAddressModel.completeAddress)
    }

    @Test
    fun pointOfInterestIsAnsweredAsAPlace() {
        val address = open("init")
        // The menu item starts the points-of-interest flow for a result.
        shadowOf(address).clickMenuItem(R.id.action_interest_spots)
        val asked = shadowOf(address).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_SET_POINT_INTEREST, asked.requestCode)
        val flow = AppHost.follow(asked.intent, PointInterestFlowActivity::class.java).get()
        // The fourth kind is the airports.
        clickRow(flow.supportFragmentManager.fragments.filterIsInstance<SelectPoiTypeFragment>().single().binding.listRecyclerview, 3)
        AppHost.idleUntil { flow.supportFragmentManager.fragments.any { it is SelectPoiAddressFragment } }
        clickRow(flow.supportFragmentManager.fragments.filterIsInstance<SelectPoiAddressFragment>().single().binding.listRecyclerview, 0)
        // The flow ends with RESULT_OK, and AddressActivity turns that into its own result with
        // source P.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(flow).resultCode)
        shadowOf(address).receiveResult(asked.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)
        val poi = result(address)
        assertEquals("Aeroporto de Congonhas", poi.getStringExtra("place"))
        assertEquals("P", poi.getStringExtra("source"))
        // The coordinates of the chosen point are written into initAddressModel.
        assertEquals(-23.6273, app.initAddressModel.lat!!, 0.0)
    }

    @Test
    fun nearTabShowsFiveOfTheHistoryInOrderAndASearchCanFindNothing() {
        // Six addresses stored oldest first, each 1 km further south: a destination lists the latest first, a start the nearest.
        history(*(1..6).map { Triple("Rua $it", -23.50 - it * 0.01, -46.65) }.toTypedArray())
        // The same history is read twice. A destination lists the latest entry first (Rua 6), and
        // a start lists the nearest one to the origin set below (Rua 1, 0.01 degrees south).
        for ((type, first) in listOf("destiny" to "Rua 6", "init" to "Rua 1")) {
            // The origin is reset on each pass so the start list measures from the same point.
            app.initAddressModel.apply { lat = -23.50; lng = -46.65 }
            val address = open(type)
            val near = address.page<NearFragment>(0).binding.listNear
            // Six addresses are stored, but the tab lists five.
            AppHost.idleUntil { near.adapter?.itemCount == 5 }
            clickRow(near, 0)
            // result is called once per extra, and each call checks again that the screen finished
            // with the address code.
            assertEquals(listOf(first, "H", type), listOf("completeAddress", "source", "type").map { result(address).getStringExtra(it) })
        }

        // MoreResultsActivity is built directly, without AddressActivity, to cover a search that
        // finds nothing.
        val intent = Intent(app, MoreResultsActivity::class.java).putExtra("searchText", "Rua Inexistente").putExtra("type", "destiny")
        val results = Robolectric.buildActivity(MoreResultsActivity::class.java, intent).setup().get()
        val page = results.supportFragmentManager.fragments.filterIsInstance<MoreResultsFragment>().single()
        // A visible status text is how the page marks the empty state, and the list stays at zero
        // rows.
        AppHost.idleUntil { page.binding.textStatus.visibility == android.view.View.VISIBLE }
        assertEquals(0, page.binding.listNear.adapter!!.itemCount)
    }

    @Test
    fun pointsOfInterestNearestFirstAndAFailedListClosesTheFlow() {
        // This screen is opened only to start the backend and log the user in.
        open("init")
        // Opens the flow with the given base address, picks the third kind and returns the place
        // name of the first row. It waits until a second row has been laid out before reading the
        // first.
        fun firstService(base: AddressModel): String {
            val intent = Intent(app, PointInterestFlowActivity::class.java).putExtra(PointInterestFlowContract.EXTRA_BASE_ADDRESS, base)
            val flow = Robolectric.buildActivity(PointInterestFlowActivity::class.java, intent).setup().get()
            clickRow(flow.supportFragmentManager.fragments.filterIsInstance<SelectPoiTypeFragment>().single().binding.listRecyclerview, 2)
            AppHost.idleUntil { flow.supportFragmentManager.fragments.any { it is SelectPoiAddressFragment } }
            val list = flow.supportFragmentManager.fragments.filterIsInstance<SelectPoiAddressFragment>().single().binding.listRecyclerview
            AppHost.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
            return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.textPlace).text.toString()
        }
        // Of the services, the bus terminal is listed first; from Av. Paulista the museum there is nearer.
        assertEquals("Terminal Rodoviário Tietê", firstService(AddressModel("init")))
        // A base that is marked as set and has a position changes which service is listed first.
        assertEquals("MASP", firstService(AddressModel("init").apply { lat = -23.5610; lng = -46.6560; isSet = true }))

        // Stopping the backend makes the flow's list request fail.
        backend!!.stop()
        // The flow is built with no base address extra.
        val flow = Robolectric.buildActivity(PointInterestFlowActivity::class.java).setup().get()
        // The failure shows a dialog, and pressing OK on it closes the flow with RESULT_CANCELED.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { flow.isFinishing }
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(flow).resultCode)
    }
}
