/*
 * Tests ClassificatorsActivity, which loads the classificator form of the logged-in company into a
 * ClassificatorFormFragment. The open helper starts the backend, stores a login with the user,
 * company and authorized ids, and waits until the fragment has built the expected count of text
 * fields. List fields open SearchAutActivity and address fields open AddressSearchActivity for a
 * result, which the test relays back with receiveResult. The first menu item submits the form, and
 * the stored values are read back from classificatorsFormService. Failures appear as an
 * AlertDialog, either for a form that cannot load or for a required field left empty.
 */
package net.midemex.ui.classificators

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.android.material.textfield.TextInputEditText
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.fragments.ClassificatorFormFragment
import net.midemex.model.LoginModel
import net.midemex.ui.addressSearch.AddressSearchActivity
import net.midemex.ui.searchAut.SearchAutActivity
import net.midemex.util.Constants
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

/** The ride's classificator form of the company a ride is billed to, its list fields chosen among the authorized entries. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ClassificatorsTest {

    private var backend: Backend? = null
    private val app get() = ApplicationProvider.getApplicationContext<MvpApp>()

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * The defaults select company "500" with a two-field form, and another company passes its own
     * ids and a count of 3. The wait checks the field count, not just the fragment, because the
     * fields are built only after the form's answer arrives.
     */
    private fun open(user: String = "1002", company: String = "500", authorized: String = "501", fields: Int = 2): Pair<ClassificatorsActivity, ClassificatorFormFragment> {
        backend = AppHost.start()
        AppHost.device()
        app.dataManager.setDataLogin(LoginModel().apply { id = user; pessoaCliente = company; pessoaAutorizado = authorized; perfil = "2" })
        val form = Robolectric.buildActivity(ClassificatorsActivity::class.java).setup().get()
        AppHost.idleUntil { form.supportFragmentManager.fragments.any { it is ClassificatorFormFragment && it.arrayTextFields.size == fields } }
        // single() fails if the fragment was added more than once.
        return form to form.supportFragmentManager.fragments.filterIsInstance<ClassificatorFormFragment>().single()
    }

    /**
     * The cast throws if the view at that index is not a TextInputEditText.
     */
    private fun field(page: ClassificatorFormFragment, index: Int) = page.arrayTextFields[index] as TextInputEditText

    @Test
    fun fillTheFormChoosingACostCentre() {
        val (form, page) = open()
        assertEquals("Comercial", field(page, 0).text.toString())
        // The button beside field 0 shows the balance of the entry selected there.
        assertEquals("1.250,00", page.arrayButtonFields[0].text.toString())

        field(page, 0).performClick()
        val asked = shadowOf(form).nextStartedActivityForResult
        // The index extra names the field that asked, so the chosen entry goes back into that
        // field.
        assertEquals(0, asked.intent.getIntExtra("index", -1))
        val search = AppHost.follow(asked.intent, SearchAutActivity::class.java).get()
        // All three authorized entries are loaded before filtering, so the query does not run
        // against an empty list.
        AppHost.idleUntil { search.binding.listRecyclerview.adapter!!.itemCount == 3 }
        search.binding.searchView.setQuery("financ", true)
        // "financ" narrows the list to one entry. The holder is also awaited, because the count
        // changes before the row is laid out.
        AppHost.idleUntil { search.binding.listRecyclerview.adapter!!.itemCount == 1 && search.binding.listRecyclerview.findViewHolderForAdapterPosition(0) != null }
        val entry = search.binding.listRecyclerview.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows the entry's code, while the form field then shows its name.
        assertEquals("CC-200", entry.findViewById<TextView>(R.id.textCampoUnico).text.toString())
        entry.performClick()
        assertEquals(Constants.RESULT_SEARCH_CODE, shadowOf(search).resultCode)
        shadowOf(form).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        assertEquals("Financeiro", field(page, 0).text.toString())
        // A negative balance shows in red.
        assertEquals("-80,00", page.arrayButtonFields[0].text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.red), page.arrayButtonFields[0].currentTextColor)
        field(page, 1).setText("Reunião com fornecedor")

        // Menu.FIRST is the submit item.
        shadowOf(form).clickMenuItem(android.view.Menu.FIRST)
        assertEquals(Constants.RESULT_CLASSIFICATORS_CODE, shadowOf(form).resultCode)
        // Each submit stores one filled form, so single() also fails on duplicates.
        val filled = app.classificatorsFormService.getArrayFormAut().single()
        // A list field stores the chosen entry's numeric id in cdPessoaCampoLista and its name in
        // dsPessoaCampoLista. The free-text field stores only its text.
        assertEquals(32, filled[0].cdPessoaCampoLista)
        assertEquals("Financeiro", filled[0].dsPessoaCampoLista)
        assertEquals("Reunião com fornecedor", filled[1].dsPessoaCampoLista)
    }

    @Test
    fun aSearchWithoutMatchesAndAFormThatCannotLoad() {
        val (form, page) = open()
        field(page, 0).performClick()
        val search = AppHost.follow(shadowOf(form).nextStartedActivityForResult.intent, SearchAutActivity::class.java).get()
        AppHost.idleUntil { search.binding.listRecyclerview.adapter!!.itemCount == 3 }
        search.binding.searchView.setQuery("logística", true)
        // With no match, the status text appears in place of rows.
        AppHost.idleUntil { search.findViewById<View>(R.id.textStatus).visibility == View.VISIBLE }
        assertEquals(0, search.binding.listRecyclerview.adapter!!.itemCount)

        // The backend is stopped before a second activity is built, so that activity's form
        // request fails.
        backend!!.stop()
        val failed = Robolectric.buildActivity(ClassificatorsActivity::class.java).setup().get()
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(app.getString(R.string.error_forms), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { failed.isFinishing }
    }

    @Test
    fun anAddressFieldAndARequiredOne() {
        // Company "700" has three fields: an address, a required text field and a phone.
        val (form, page) = open("1005", "700", "701", 3)
        // The stored point is kept apart from the text shown, and a phone's number likewise.
        assertEquals("Av. Paulista, 1578", field(page, 0).text.toString())
        // The point is stored in metadata as "(latlng:lat,lng)", separately from the text shown.
        assertEquals("(latlng:-23.5614,-46.6559)", app.classificatorsFormService.getArrayFormAut()[0][0].metadata)
        assertEquals("+55 11 3333-4444", app.classificatorsFormService.getArrayFormAut()[0][2].dsPessoaCampoLista)
        assertEquals("(tel:+55 11 3333-4444)", app.classificatorsFormService.getArrayFormAut()[0][2].metadata)
        shadowOf(form).clickMenuItem(android.view.Menu.FIRST)
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Field 1 is required and still empty, so submitting shows all_required and leaves the
        // activity open.
        assertEquals(app.getString(R.string.all_required), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(form.isFinishing)

        // A found address is written with its area, cut so that text and point fit in 100 characters.
        field(page, 0).performClick()
        val asked = shadowOf(form).nextStartedActivityForResult
        val search = AppHost.follow(asked.intent, AddressSearchActivity::class.java).get()
        search.binding.searchView.setQuery("Av. Cruzeiro do Sul, 1800", true)
        AppHost.idleUntil { search.binding.listRecyclerview.findViewHolderForAdapterPosition(0) != null }
        search.binding.listRecyclerview.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(form).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        val chosen = app.classificatorsFormService.getArrayFormAut()[0][0]
        // This text is 74 characters and the metadata "(latlng:-23.5163,-46.6253)" is 26, so 74 +
        // 26 = 100, with "..." marking the cut.
        assertEquals("Terminal Rodoviário Tietê - Av. Cruzeiro do Sul, 1800 - Santana, São Pa...", field(page, 0).text.toString())
        // The stored text is the same shortened text that the field shows.
        assertEquals(chosen.dsPessoaCampoLista, field(page, 0).text.toString())
        assertEquals("(latlng:-23.5163,-46.6253)", chosen.metadata)

        field(page, 1).setText("Eng. Carlos")
        shadowOf(form).clickMenuItem(android.view.Menu.FIRST)
        // With the required field filled, the submit succeeds.
        assertEquals(Constants.RESULT_CLASSIFICATORS_CODE, shadowOf(form).resultCode)
    }

    @Test
    fun aTurnOfTheDeviceKeepsOneFormToFill() {
        backend = AppHost.start()
        AppHost.device()
        app.dataManager.setDataLogin(LoginModel().apply { id = "1005"; pessoaCliente = "700"; pessoaAutorizado = "701"; perfil = "2" })
        val controller = Robolectric.buildActivity(ClassificatorsActivity::class.java).setup()
        // The first fragment's view must exist before recreate(), so the turn happens with a form
        // already on screen.
        AppHost.idleUntil { controller.get().supportFragmentManager.fragments.any { it is ClassificatorFormFragment && it.view != null } }
        val form = controller.recreate().get()
        // After recreate() a stale fragment can remain in the list, so only the one whose view is
        // attached to the window counts as shown.
        fun shown() = form.supportFragmentManager.fragments.filterIsInstance<ClassificatorFormFragment>().firstOrNull { it.view?.isAttachedToWindow == true }
        AppHost.idleUntil { shown()?.arrayTextFields?.size == 3 }
        field(shown()!!, 1).setText("Eng. Carlos")
        shadowOf(form).clickMenuItem(android.view.Menu.FIRST)
        assertEquals(Constants.RESULT_CLASSIFICATORS_CODE, shadowOf(form).resultCode)
        // The text typed into the shown form is stored, and only one form is saved.
        assertEquals("Eng. Carlos", app.classificatorsFormService.getArrayFormAut().single()[1].dsPessoaCampoLista)
    }
}
