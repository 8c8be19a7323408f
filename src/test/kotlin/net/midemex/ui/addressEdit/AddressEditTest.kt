/*
 * Drives AddressEditActivity under Robolectric against a backend that each test starts, with the
 * login and the start or destination address model seeded on the application before the activity
 * is built with a "type" extra. Each test taps through the address screens and relays every child
 * activity's result back to its caller with receiveResult, innermost first, because Robolectric
 * records started activities but does not run them or deliver their results. The assertions check
 * the field errors, how the picked address is split into street and number, and the result code 5
 * with its extras.
 */
package net.midemex.ui.addressEdit

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.Gson
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.fragments.HistoricFragment
import net.midemex.fragments.SelectPoiAddressFragment
import net.midemex.fragments.SelectPoiTypeFragment
import net.midemex.model.AddressModel
import net.midemex.model.LoginModel
import net.midemex.ui.address.AddressActivity
import net.midemex.ui.pointInterest.PointInterestFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Completing the start address the ride form asks for: its number, or a new address picked for it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddressEditTest {

    /**
     * Nullable so that stop() does nothing when a test fails before AppHost.start() assigns it.
     */
    private var backend: Backend? = null
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MvpApp>()

    @After
    fun stop() {
        backend?.stop()
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        // Rows are bound after the adapter gets its data. Without this wait,
        // findViewHolderForAdapterPosition returns null and the !! on the next line throws.
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun numberAndNicknameAreRequiredAndAPickedAddressIsSplit() {
        backend = AppHost.start()
        AppHost.device()
        // Stored before the activity is built, so anything the activity reads during setup already
        // finds this login.
        app.dataManager.setDataLogin(LoginModel().apply { id = "1001"; email = "maria@exemplo.com.br" })
        // The start address is marked as set but has no number, which is why the first save
        // attempt below reports the number field as required.
        app.initAddressModel.apply { place = "Rua Augusta"; completeAddress = "Rua Augusta"; lat = -23.5564; lng = -46.6588; isSet = true }
        // "init" selects the start address. The second test passes "destiny" for the destination.
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java, Intent(app, AddressEditActivity::class.java).putExtra("type", "init")).setup().get()
        // Whether the number is required depends on the branch setting, so the checks wait until
        // the config service is ready.
        AppHost.idleUntil { app.configService.isReady }
        val required = app.getString(R.string.field_required)

        // The branch's setting asks for the start number; a favourite needs a nickname, and only a favourite.
        assertEquals(View.GONE, edit.binding.layoutNickname.visibility)
        // Ticking the favourite box reveals the nickname field. It is unticked again before the
        // final save, which drops the nickname requirement.
        edit.binding.checkbox.performClick()
        assertEquals(View.VISIBLE, edit.binding.layoutNickname.visibility)
        edit.binding.btnDefineAddress.performClick()
        assertEquals(required, edit.binding.formNumber.error)
        assertEquals(required, edit.binding.formNickname.error)
        // With both fields empty, the save is refused: both errors are set and the screen stays
        // open.
        assertFalse(edit.isFinishing)

        // An address picked on the address screen, here a point of interest, comes back as "street, number" and is split.
        edit.binding.formAddress.performClick()
        // The shadow records the intent for AddressActivity instead of launching it, so the test
        // builds that screen itself with AppHost.follow.
        val pick = shadowOf(edit).nextStartedActivityForResult
        val address = AppHost.follow(pick.intent, AddressActivity::class.java).get()
        shadowOf(address).clickMenuItem(R.id.action_interest_spots)
        val poi = shadowOf(address).nextStartedActivityForResult
        val flow = AppHost.follow(poi.intent, PointInterestFlowActivity::class.java).get()
        // Position 2 of the type list is tapped. The address list that appears next is waited for,
        // and then its first row is picked.
        clickRow(flow.supportFragmentManager.fragments.filterIsInstance<SelectPoiTypeFragment>().single().binding.listRecyclerview, 2)
        AppHost.idleUntil { flow.supportFragmentManager.fragments.any { it is SelectPoiAddressFragment } }
        clickRow(flow.supportFragmentManager.fragments.filterIsInstance<SelectPoiAddressFragment>().single().binding.listRecyclerview, 0)
        // The flow's answer must reach the address screen first, because the edit screen receives
        // whatever result the address screen set afterwards.
        shadowOf(address).receiveResult(poi.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)
        shadowOf(edit).receiveResult(pick.intent, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        assertEquals("Av. Paulista", edit.binding.formAddress.text.toString())
        // "Av. Paulista, 1578" is split at the comma: the street goes into the address field and
        // "1578" into the number field.
        assertEquals("1578", edit.binding.formNumber.text.toString())

        edit.binding.checkbox.performClick()
        edit.binding.btnDefineAddress.performClick()
        assertEquals(5, shadowOf(edit).resultCode)
        val done = shadowOf(edit).resultIntent
        // completeAddress is rebuilt from the two fields as "street, number", and the number is
        // also returned alone.
        assertEquals(listOf("Av. Paulista, 1578", "1578"), listOf(done.getStringExtra("completeAddress"), done.getStringExtra("number")))
        // The latitude of the picked point, not the seeded -23.5564, must come back. A delta of
        // 0.0 demands exact equality.
        assertEquals(-23.5614, done.getDoubleExtra("latitude", 0.0), 0.0)
    }

    @Test
    fun aDestinationPickedWithNoNumberFollowsTheDestinationsSetting() {
        backend = AppHost.start()
        AppHost.device()
        app.dataManager.setDataLogin(LoginModel().apply { id = "1001"; email = "maria@exemplo.com.br" })
        // The history is stored as JSON strings of AddressModel. Its single entry has no number.
        app.dataManager.setHistoricAddress(arrayListOf(Gson().toJson(AddressModel("").apply {
            place = "Praça da Sé"; completeAddress = "Praça da Sé"; lat = -23.5503; lng = -46.6340
        })))
        // The destination starts with the number "1500", so the test can see that the pick clears
        // it.
        app.destinationAddressModel.apply { place = "Rua Augusta"; number = "1500"; completeAddress = "Rua Augusta, 1500"; lat = -23.5564; lng = -46.6588; isSet = true }
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java, Intent(app, AddressEditActivity::class.java).putExtra("type", "destiny")).setup().get()
        AppHost.idleUntil { app.configService.isReady }

        // An address with no number, picked from the history, replaces the street and its number.
        edit.binding.formAddress.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        val address = AppHost.follow(pick.intent, AddressActivity::class.java).get()
        // Page 2 of the pager holds the history. Selecting it creates the fragment, which is
        // awaited next.
        address.binding.viewpagerMain.currentItem = 2
        AppHost.idleUntil { address.supportFragmentManager.fragments.any { it is HistoricFragment } }
        clickRow(address.supportFragmentManager.fragments.filterIsInstance<HistoricFragment>().single().binding.listNear, 0)
        shadowOf(edit).receiveResult(pick.intent, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        // The history pick empties the number field instead of keeping "1500".
        assertEquals(listOf("Praça da Sé", ""), listOf(edit.binding.formAddress.text.toString(), edit.binding.formNumber.text.toString()))

        // The branch asks for no destination number, though it does for the start's.
        edit.binding.btnDefineAddress.performClick()
        assertEquals(5, shadowOf(edit).resultCode)
        // With no number, completeAddress is the place alone, with no trailing ", ".
        assertEquals("Praça da Sé", shadowOf(edit).resultIntent.getStringExtra("completeAddress"))
    }
}
