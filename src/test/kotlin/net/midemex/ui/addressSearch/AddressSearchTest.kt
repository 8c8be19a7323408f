/*
 * Checks AddressSearchActivity when it is opened for an address field of the classificator form. A
 * query with no match leaves the list empty and shows the status text. A tapped match closes the
 * screen with RESULT_ADDRESS_CODE and the address parts as extras. The "additionalData" map passed
 * in (field index 2 on page 0) must come back unchanged, so the caller can tell which field to
 * fill.
 */
package net.midemex.ui.addressSearch

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.model.LoginModel
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** An address field of the ride's classificator form, found by the backend's geocoder from typed text. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddressSearchTest {

    private var backend: Backend? = null
    private val app get() = ApplicationProvider.getApplicationContext<MvpApp>()

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun typedAddressIsGeocodedAndAnsweredWithTheField() {
        backend = AppHost.start()
        AppHost.device()
        app.dataManager.setDataLogin(LoginModel().apply { id = "1002"; email = "joao@empresa.com.br"; pessoaCliente = "500"; pessoaAutorizado = "501" })
        // A HashMap is Serializable, so it can travel as an intent extra and be compared by
        // equality after the round trip.
        val field = hashMapOf<String, Any>("index" to 2, "currentPage" to 0)
        val search = Robolectric.buildActivity(AddressSearchActivity::class.java, Intent(app, AddressSearchActivity::class.java).putExtra("additionalData", field)).setup().get()
        val list = search.binding.listRecyclerview

        // Passing true submits the query at once, instead of waiting for more typing.
        search.binding.searchView.setQuery("Rua Inexistente", true)
        // The status text becoming visible marks the empty answer. The item count is checked only
        // after that.
        AppHost.idleUntil { search.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)

        search.binding.searchView.setQuery("Av. Paulista, 1600", true)
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Constants.RESULT_ADDRESS_CODE, shadowOf(search).resultCode)
        val found = shadowOf(search).resultIntent
        // The chosen result joins the place name and the street in completeAddress, while the
        // neighbourhood, state and postal code come back as separate extras.
        assertEquals("MASP - Av. Paulista, 1578", found.getStringExtra("completeAddress"))
        assertEquals("Bela Vista", found.getStringExtra("neighborhood"))
        assertEquals("SP", found.getStringExtra("state"))
        assertEquals("01310-200", found.getStringExtra("zipcode"))
        assertEquals(-23.5614, found.getDoubleExtra("latitude", 0.0), 0.0)
        // The field map comes back equal to the one sent in.
        assertEquals(field, found.getSerializableExtra("additionalData"))
    }
}
