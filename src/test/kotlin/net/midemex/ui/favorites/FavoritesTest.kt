/*
 * Works the favourites list, its add/edit form and the address picker against a local backend,
 * with the login written straight into the data manager. When a screen starts another for a
 * result, the test takes the intent off Robolectric's queue, follows and drives the started
 * screen, then hands its result code and intent back with receiveResult. The history tab offers
 * addresses from a seeded stored list, and one test writes a favourite through the API before
 * opening the list. logIn() starts the backend only once per test, so open() can be called
 * repeatedly.
 */
package net.midemex.ui.favorites

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.Gson
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.fragments.HistoricFragment
import net.midemex.model.AddressModel
import net.midemex.model.GenericModel
import net.midemex.model.LoginModel
import net.midemex.network.RetrofitGenerator
import net.midemex.ui.addFavoriteEdit.AddFavoriteActivity
import net.midemex.ui.address.AddressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The favourites the drawer opens: add one (its address picked on the address screen), edit, delete, choose. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FavoritesTest {

    private var backend: Backend? = null
    /**
     * A getter, so each read returns the running test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MvpApp>()

    @After
    fun stop() {
        backend?.stop()
    }

    private fun logIn() {
        // The early return lets open() be called several times in one test. It also keeps a
        // stopped backend stopped, which the offline case relies on.
        if (backend != null) return
        backend = AppHost.start()
        AppHost.device()
        // Only the id and e-mail are set on the stored login.
        app.dataManager.setDataLogin(LoginModel().apply { id = "1001"; email = "maria@exemplo.com.br" })
    }

    /**
     * The extras are applied to the intent before the activity is built, so the screen already
     * sees them when it is created.
     */
    private fun open(extras: Intent.() -> Unit = {}): FavoritesActivity {
        logIn()
        val intent = Intent(app, FavoritesActivity::class.java).apply(extras)
        return Robolectric.buildActivity(FavoritesActivity::class.java, intent).setup().get()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Waits until the adapter holds the position and a view holder is bound for it, because
        // findViewHolderForAdapterPosition gives null for rows not yet laid out.
        AppHost.idleUntil { (list.adapter?.itemCount ?: 0) > position && list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun shown(favorites: FavoritesActivity): List<String> {
        // The list layout being visible means rows replaced the empty state. Only the first row's
        // title and description are returned.
        AppHost.idleUntil { favorites.binding.listRecyclerview.adapter != null && favorites.findViewById<View>(R.id.list_layout).visibility == View.VISIBLE }
        val row = row(favorites.binding.listRecyclerview, 0)
        return listOf(row.findViewById<TextView>(R.id.list_title).text.toString(), row.findViewById<TextView>(R.id.list_description).text.toString())
    }

    /** Picks the first address of the history tab for the form's address, "Rua Augusta, 1500". */
    private fun pickFromHistory(form: AddFavoriteActivity) {
        form.binding.formAddress.performClick()
        val pick = shadowOf(form).nextStartedActivityForResult.intent
        // The form asks the address screen with type "favorite".
        assertEquals("favorite", pick.getStringExtra("type"))
        val address = AppHost.follow(pick, AddressActivity::class.java).get()
        // Selects pager page 2, and the wait ends once a HistoricFragment is attached, before its
        // first row is tapped.
        address.binding.viewpagerMain.currentItem = 2
        AppHost.idleUntil { address.supportFragmentManager.fragments.any { it is HistoricFragment } }
        row(address.supportFragmentManager.fragments.filterIsInstance<HistoricFragment>().single().binding.listNear, 0).performClick()
        // Hands the address screen's answer back to the form. The form then splits "Rua Augusta,
        // 1500" into street "Rua Augusta" and number "1500".
        shadowOf(form).receiveResult(pick, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        AppHost.idleUntil { form.binding.formNumber.text.toString() == "1500" }
        assertEquals("Rua Augusta", form.binding.formAddress.text.toString())
    }

    /** Saves [form] with [nickname] and hands its answer back to the list. */
    private fun save(favorites: FavoritesActivity, asked: Intent, form: AddFavoriteActivity, nickname: String) {
        form.binding.formNickname.setText(nickname)
        form.binding.btnDefineAddress.performClick()
        AppHost.idleUntil { form.isFinishing }
        // The test expects result code 5 from a successful save before passing the answer to the
        // list.
        assertEquals(5, shadowOf(form).resultCode)
        shadowOf(favorites).receiveResult(asked, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun addEditAndDeleteAFavourite() {
        // Seeds one history entry, stored as its Gson JSON string, for the address picker to
        // offer.
        app.dataManager.setHistoricAddress(arrayListOf(Gson().toJson(AddressModel("").apply {
            place = "Rua Augusta"; completeAddress = "Rua Augusta, 1500"; lat = -23.5564; lng = -46.6588
        })))
        val favorites = open()
        // The visible status text shows the list came back empty before the first add.
        AppHost.idleUntil { favorites.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }

        favorites.binding.btnAdd.performClick()
        val add = shadowOf(favorites).nextStartedActivityForResult.intent
        val form = AppHost.follow(add, AddFavoriteActivity::class.java).get()
        pickFromHistory(form)
        save(favorites, add, form, "Trabalho")
        assertEquals(app.getString(R.string.favorite_success), ShadowToast.getTextOfLatestToast())
        // The row shows the nickname as its title and the full address as its description.
        assertEquals(listOf("Trabalho", "Rua Augusta, 1500"), shown(favorites))

        row(favorites.binding.listRecyclerview, 0).findViewById<View>(R.id.btnEditFav).performClick()
        val edit = shadowOf(favorites).nextStartedActivityForResult.intent
        val editForm = AppHost.follow(edit, AddFavoriteActivity::class.java).get()
        // The edit form fills its fields from the chosen favourite, so changing the number waits
        // until the nickname is in place.
        AppHost.idleUntil { editForm.binding.formNickname.text.toString() == "Trabalho" }
        editForm.binding.formNumber.setText("1510")
        save(favorites, edit, editForm, "Escritório")
        // After the edit, the description carries the new number 1510 and the count stays at 1, so
        // the same favourite was changed rather than a second one added.
        AppHost.idleUntil { shown(favorites) == listOf("Escritório", "Rua Augusta, 1510") }
        assertEquals(1, favorites.binding.listRecyclerview.adapter!!.itemCount)

        row(favorites.binding.listRecyclerview, 0).findViewById<View>(R.id.btnRemoveFav).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With the only favourite deleted, the empty status shows again.
        AppHost.idleUntil { favorites.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.delete_favorite_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAddressWithATightCommaIsSplitAndAListWithNoServerStopsLoading() {
        app.dataManager.setHistoricAddress(arrayListOf(Gson().toJson(AddressModel("").apply {
            // Here completeAddress has no space after the comma, "Rua Augusta,1500", yet
            // pickFromHistory still expects street "Rua Augusta" and number "1500".
            place = "Rua Augusta"; number = "1500"; completeAddress = "Rua Augusta,1500"; lat = -23.5564; lng = -46.6588
        })))
        val favorites = open()
        favorites.binding.btnAdd.performClick()
        val form = AppHost.follow(shadowOf(favorites).nextStartedActivityForResult.intent, AddFavoriteActivity::class.java).get()
        pickFromHistory(form)

        // Stopping the backend leaves the field set, so logIn() in open() does not start a new one
        // and the list loads with no server.
        backend!!.stop()
        val offline = open()
        AppHost.idleUntil { offline.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
        // Even with no answer, the list hides its progress bar and shows the status text.
        assertEquals(View.GONE, offline.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun choosingAFavouriteAndTheFormsRules() {
        logIn()
        // execute() makes a blocking call, so the favourite exists before the list opens; it is
        // sent with an empty id and an empty number.
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().salvarPessoaCorridaFavorito(mapOf(
            "cdPessoaUsuario" to "1001", "cdPessoaCorridaFavorito" to "", "dsApelido" to "Casa", "dsLogradouroOrigem" to "Praça da Sé",
            "dsNumeroOrigem" to "", "nrLatitudeOrigem" to -23.5503, "nrLongitudeOrigem" to -46.6340))).execute()
        // Opened for one address, a tap answers for it; otherwise the user is asked which one it fills.
        val favorites = open { putExtra("showPopup", false); putExtra("type", "init") }
        // With showPopup false and type "init", a row tap answers at once with code 5 and echoes
        // the type back.
        row(favorites.binding.listRecyclerview, 0).performClick()
        assertEquals(5, shadowOf(favorites).resultCode)
        assertEquals("init", shadowOf(favorites).resultIntent.getStringExtra("type"))
        // Opened with no extras, a tap on the row asks which address the favourite should fill.
        val asking = open()
        row(asking.binding.listRecyclerview, 0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idleUntil { asking.isFinishing }
        val chosen = shadowOf(asking).resultIntent
        assertEquals(listOf("destiny", "F", "Praça da Sé"), listOf("type", "source", "completeAddress").map { chosen.getStringExtra(it) })
        assertEquals("Casa", app.destinationAddressModel.nickname)

        // An empty form asks for each field; a favourite the server no longer has is refused with its message.
        val form = Robolectric.buildActivity(AddFavoriteActivity::class.java, Intent(app, AddFavoriteActivity::class.java).putExtra("type", "new")).setup().get()
        // An empty form's save marks address, number and nickname each with the same required
        // message.
        form.binding.btnDefineAddress.performClick()
        val required = app.getString(R.string.field_required)
        assertEquals(listOf(required, required, required), listOf(form.binding.formAddress.error, form.binding.formNumber.error, form.binding.formNickname.error))
        // Edit extras for a favourite id that the server does not hold, so saving gets the
        // server's not-found message.
        val gone = Intent(app, AddFavoriteActivity::class.java).putExtra("type", "edit").putExtra("id", "99").putExtra("place", "Rua Augusta")
            .putExtra("number", "1500").putExtra("lat", -23.5564).putExtra("lng", -46.6588).putExtra("nickname", "Antigo")
        val edit = Robolectric.buildActivity(AddFavoriteActivity::class.java, gone).setup().get()
        AppHost.idleUntil { edit.binding.formNickname.text.toString().isNotEmpty() }
        edit.binding.btnDefineAddress.performClick()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Favorito não encontrado", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // A refused save leaves the form open.
        assertFalse(edit.isFinishing)
    }
}
