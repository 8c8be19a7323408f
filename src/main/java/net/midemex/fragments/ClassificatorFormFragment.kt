/*
 * Builds one page of a dynamic form from the service's template list of FormAuthorization entries,
 * and keeps the user's answers in that page's copy inside the service's page list. onCreateView
 * copies the template into the page list, then creates one view per visible entry and hands it to
 * setField, which wires the input to write back to the service. Address and list fields open
 * another activity, and onActivityResult writes the returned value into both the page list and the
 * view. The two field lists follow the template's order, so a result that carries an index finds
 * its view.
 */
package net.midemex.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.PhoneEditText
import net.midemex.enums.ClassificatorFormat
import net.midemex.model.FormAuthorization
import net.midemex.service.ClassificatorsFormService
import net.midemex.service.ConfigService
import net.midemex.ui.addressSearch.AddressSearchActivity
import net.midemex.ui.searchAut.SearchAutActivity
import net.midemex.util.Constants

class ClassificatorFormFragment : Fragment() {
    // The page and the new-tab flag travel in the arguments and the services come from the app,
    // so a fragment the system rebuilds has them, and the activity is always the current one.
    private val classificatorsFormService: ClassificatorsFormService
        get() = (activity.application as MvpApp).classificatorsFormService
    private val currentPage: Int
        get() = requireArguments().getInt(ARG_CURRENT_PAGE)
    private val addByNewTab: Boolean
        get() = requireArguments().getBoolean(ARG_ADD_BY_NEW_TAB)
    private val configService: ConfigService
        get() = (activity.application as MvpApp).configService
    internal val activity: Activity
        get() = requireActivity()
    /**
     * One view per template entry, in template order, so position i always matches form entry i;
     * hidden entries get placeholder views.
     */
    var arrayTextFields: ArrayList<View> = ArrayList()
    /**
     * Kept in step with arrayTextFields: the balance/icon view of entry i, or a placeholder
     * TextView when the entry has none.
     */
    var arrayButtonFields: ArrayList<TextView> = ArrayList()
    val TAG = "TAG_AUT_FRAG"
    /**
     * Passed to each PhoneEditText; replaced in onCreateView by the "lingua_padrao" config value
     * when that config exists.
     */
    var defaultCountry = "55"

    companion object {
        private const val ARG_CURRENT_PAGE = "arg_current_page"
        private const val ARG_ADD_BY_NEW_TAB = "arg_add_by_new_tab"

        /**
         * With addByNewTab true, the page is appended to the service's page list instead of
         * overwriting the page at currentPage.
         */
        fun newInstance(
            currentPage: Int,
            addByNewTab: Boolean
        ): ClassificatorFormFragment {
            return ClassificatorFormFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CURRENT_PAGE, currentPage)
                    putBoolean(ARG_ADD_BY_NEW_TAB, addByNewTab)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps this instance across configuration changes, so its fields outlive a view rebuild;
        // the view itself is still recreated, which is why the lists are cleared below.
        setRetainInstance(true)
        val countryDefaultLanguageConfig = configService.getConfigWithName("lingua_padrao")
        if (countryDefaultLanguageConfig != null) defaultCountry = countryDefaultLanguageConfig

        val rootView =
            inflater.inflate(R.layout.fragment_classificator_form, container, false)

        val layout = rootView.findViewById<LinearLayout>(R.id.layoutForm)

        // A per-call copy of the form goes into the page list, so edits to the page never touch
        // the template. A new tab appends a copy unless its page is there already, as when a page
        // the system restored after the screen started over added it first; otherwise the copy
        // at currentPage is replaced, and that index must already exist. A view the system
        // rebuilds keeps the page and what the user entered in it.
        val formAut = classificatorsFormService.getFormAut()
        // Example: with two pages (size 2) and a new tab for currentPage 2, 2 <= 2 holds and a
        // third page is appended; if that page was already added, size 3 skips the append and, on
        // a rebuild, also skips the overwrite.
        if (addByNewTab && classificatorsFormService.getArrayFormAut().size <= currentPage)
            classificatorsFormService.getArrayFormAut().add(formAut.copy())
        else if (savedInstanceState == null)
            classificatorsFormService.getArrayFormAut()[currentPage] = formAut.copy()

        // A rebuilt view starts the field lists again, so index i is its own field i.
        arrayTextFields.clear()
        arrayButtonFields.clear()


        // Only entries whose stVisualizaNaEmissao is "1", "True" or "true" get a view. Example:
        // entries 0 and 2 visible and 1 hidden give lists holding real, placeholder, real, so
        // index 2 still reaches entry 2.
        formAut.forEachIndexed { index, it ->
            if (it.stVisualizaNaEmissao == "1" || it.stVisualizaNaEmissao == "True" || it.stVisualizaNaEmissao == "true") {

                // Phone entries get a PhoneEditText built in code; every other entry inflates the
                // shared field layout without attaching it, and addView attaches it.
                val view = if(it.cdTipoCampoFormato == ClassificatorFormat.PHONE.type) {
                    PhoneEditText(requireContext(), defaultCountry = defaultCountry)
                } else
                    inflater.inflate(R.layout.component_form_field, container, false)

                layout.addView(view)

                setField(view, it, index)
            } else {
                arrayTextFields.add(TextInputEditText(activity))
                arrayButtonFields.add(TextView(activity))
            }
        }


        return rootView
    }

    /**
     * Each entry goes through a Gson round trip, so the result holds new objects whose
     * Gson-serialized fields equal the originals; changing them leaves the template's entries
     * untouched.
     */
    fun ArrayList<FormAuthorization>.copy(): ArrayList<FormAuthorization> {
        val copyList = ArrayList<FormAuthorization>()

        this.forEach {
            val json = Gson().toJson(it, FormAuthorization::class.java)
            copyList.add(Gson().fromJson(json, FormAuthorization::class.java))
        }
        return copyList
    }

    /**
     * Chooses one behavior per entry: phone, address, selection list, read-only when stPreencher
     * is 0, or free text. Each branch adds exactly one view to each field list.
     */
    private fun setField(field: View, form: FormAuthorization, index: Int) {
        if(form.cdTipoCampoFormato == ClassificatorFormat.PHONE.type) {

            (field as? PhoneEditText)?.apply {
                // The " *" marker appears only when stObrigatorioCorrida is 1; with the space in
                // the template, "Name" becomes "Name  *", and "Name " when not required.
                hint = "${form.dsCampo} ${if (form.stObrigatorioCorrida == 1) " *" else ""}"
                setText(form.dsPessoaCampoLista)

                arrayTextFields.add(this)
                // A phone field has no side button, so a new TextView keeps arrayButtonFields
                // aligned with the form index.
                arrayButtonFields.add(TextView(this@ClassificatorFormFragment.context))

                // An invalid number stores an empty value and empty metadata, so only a number the
                // component accepts reaches the page list.
                setOnPhoneChangeListener { phoneNumberFormatted, isNumberValid ->
                    classificatorsFormService.setArrayFormFieldValue(
                        currentPage,
                        index,
                        if(isNumberValid) phoneNumberFormatted else ""
                    )

                    classificatorsFormService.getArrayFormAut()[currentPage][index].metadata = if(isNumberValid) "(tel:${phoneNumberFormatted})" else ""
                }

                // A phone entry with stPreencher 0 stays visible but is disabled.
                if(form.stPreencher == 0){
                    disable()
                }
            }

            field.tag = index
        }else {
            val edittext = field.findViewById<TextInputEditText>(R.id.field_form)
            val editTextLayout = field.findViewById<TextInputLayout>(R.id.field_form_lt)
            val editTextButton = field.findViewById<TextView>(R.id.field_select_icon)

            val fieldLabel = "${form.dsCampo} ${if (form.stObrigatorioCorrida == 1) " *" else ""}"
            // A prefilled value always shows the field label; an empty selection-list field shows
            // the generic "select" text instead.
            if (form.dsPessoaCampoLista != "") {
                edittext.setText(form.dsPessoaCampoLista)
                editTextLayout.hint = fieldLabel
            } else editTextLayout.hint =
                if (form.stListaSelecao == 1) activity.resources.getString(R.string.select) else fieldLabel


            // Address entries cannot be typed into; a tap opens the address search, and the text
            // arrives later through onActivityResult.
            if (form.cdTipoCampoFormato == ClassificatorFormat.ADDRESS.type) {
                editTextButton.visibility = View.GONE

                edittext.isFocusable = false
                edittext.setOnClickListener {
                    openAddressSearch(index)
                }
            } else if (form.stListaSelecao == 1) {
                // Selection-list entries take their value only from the search screen, so the text
                // box cannot get focus.
                editTextLayout.setEndIconDrawable(R.drawable.ic_arrow_drop_down_black_24dp)

                edittext.isFocusable = false
                edittext.setTextIsSelectable(false)

                // Only the sign of the balance matters: "-1.234,56" loses commas and dots to
                // become -123456 and shows red, while "12.50" becomes 1250 and shows blue.
                if (form.stSaldo == 1) {
                    editTextButton.visibility = View.VISIBLE
                    editTextButton.text = form.vlSaldo
                    if (form.vlSaldo.replace(
                            ",",
                            ""
                        ).replace(".", "").toInt() < 0
                    ) {
                        editTextButton.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.red
                            )
                        )
                    } else {
                        editTextButton.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.blue
                            )
                        )
                    }
                } else editTextButton.visibility = View.GONE

                // The text box and the balance view both open the same search for this index.
                edittext.setOnClickListener {
                    openModalSelection(index)
                }

                editTextButton.setOnClickListener {
                    openModalSelection(index)
                }
            } else if (form.stPreencher == 0) {
                // Fill-in entries with stPreencher 0 become read-only and show a block icon in
                // place of typing.
                edittext.isFocusable = false
                edittext.setTextIsSelectable(false)

                editTextButton.visibility = View.VISIBLE
                editTextLayout.setEndIconDrawable(R.drawable.ic_block_black_24dp)
            } else {
                // Free-text entries send every change straight to the service, so the page list
                // always holds the current text.
                editTextButton.visibility = View.GONE
                edittext.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        classificatorsFormService.setArrayFormFieldValue(
                            currentPage,
                            index,
                            s.toString()
                        )
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })
            }

            // The tag carries the form index, so a view found later can be matched back to its
            // entry.
            field.tag = index

            arrayTextFields.add(edittext)
            arrayButtonFields.add(editTextButton)
        }
    }

    /**
     * The index and page ride in a HashMap extra; the address screen is expected to return that
     * map, and onActivityResult reads the index from it.
     */
    private fun openAddressSearch(index: Int){
        val additionalData = HashMap<String, Any>()
        additionalData["index"] = index
        additionalData["currentPage"] = currentPage

        val intent = Intent(activity, AddressSearchActivity::class.java)
        intent.putExtra("additionalData", additionalData)
        startActivityForResult(intent, Constants.REQUEST_ADDRESS_SEARCH)
    }

    /**
     * Unlike the address search, the page and index go as plain extras, and the result's "index"
     * extra names the field to update.
     */
    private fun openModalSelection(index: Int) {
        val intent = Intent(activity, SearchAutActivity::class.java)
        intent.putExtra("currentPage", currentPage)
        intent.putExtra("index", index)
        startActivityForResult(intent, Constants.REQUEST_SEARCH_CODE)
    }

    /**
     * Handles only the two request and result code pairs it started; any other combination, or a
     * null Intent, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_ADDRESS_SEARCH && resultCode == Constants.RESULT_ADDRESS_CODE) {
            if (data != null) {
                var addressString = data.getStringExtra("completeAddress") ?: ""
                val neighborhoodString = data.getStringExtra("neighborhood") ?: ""
                val cityString = data.getStringExtra("city") ?: ""
                val stateString = data.getStringExtra("state") ?: ""
                val zipCodeString = data.getStringExtra("zipcode") ?: ""


                // Present parts join as "A - B, C, D, E"; any empty part is left out together with
                // its separator.
                if (neighborhoodString.isNotEmpty()) addressString += " - $neighborhoodString"
                if (cityString.isNotEmpty()) addressString += ", $cityString"
                if (stateString.isNotEmpty()) addressString += ", $stateString"
                if (zipCodeString.isNotEmpty()) addressString += ", $zipCodeString"

                // Missing coordinates default to 0.0, so the metadata always has the
                // "(latlng:lat,lng)" shape.
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)

                val metadata = "(latlng:${latitude},${longitude})"

                val additionalData =
                    data.getSerializableExtra("additionalData") as HashMap<String, Any>

                // Caps address plus metadata at 100 characters: with 30 metadata characters and an
                // 80-character address (110 in all), the address keeps 67 characters plus "...",
                // so the total is exactly 100.
                if((addressString + metadata).length > 100){
                    addressString = addressString.substring(0, 97 - metadata.length) + "..."
                }

                // Both the stored value and the location metadata go to the page list; the view is
                // updated only when its entry is a TextInputEditText.
                if (additionalData.containsKey("index")) {
                    val index = additionalData["index"] as Int

                    if (arrayTextFields[index] is TextInputEditText) {
                        (arrayTextFields[index] as TextInputEditText).setText(addressString)
                    }

                    classificatorsFormService.getArrayFormAut()[currentPage][index].dsPessoaCampoLista =
                        addressString
                    classificatorsFormService.getArrayFormAut()[currentPage][index].metadata =
                        metadata
                }
            }
        }else if (requestCode == Constants.REQUEST_SEARCH_CODE && resultCode == Constants.RESULT_SEARCH_CODE) {
            if (data != null) {
                // Missing code and index extras default to 0, so such a result updates entry 0 of
                // the page.
                val cdPessoaCampoLista = data.getIntExtra("cdPessoaCampoLista", 0)
                val dsPessoaCampoLista = data.getStringExtra("dsPessoaCampoLista")

                val stSaldo = data.getIntExtra("stSaldo", 0)
                val vlSaldo = data.getStringExtra("vlSaldo")

                val index = data.getIntExtra("index", 0)

                // The stored code, text and balance are updated even when the entry's view is a
                // placeholder.
                classificatorsFormService.getArrayFormAut()[currentPage][index].cdPessoaCampoLista =
                    cdPessoaCampoLista

                classificatorsFormService.getArrayFormAut()[currentPage][index].dsPessoaCampoLista =
                    dsPessoaCampoLista

                classificatorsFormService.getArrayFormAut()[currentPage][index].vlSaldo = vlSaldo

                //Alterando campo do formulario
                if (arrayTextFields[index] is TextInputEditText) {
                    (arrayTextFields[index] as TextInputEditText).setText(dsPessoaCampoLista)
                }

                //Alterando o botao do formulario
                if (stSaldo == 1) {
                    // When stSaldo is not 1, the balance view keeps its earlier text and color.
                    arrayButtonFields[index].text = vlSaldo

                    if (vlSaldo!!.replace(",", "").replace(".", "").toInt() < 0) {
                        arrayButtonFields[index].setTextColor(
                            ContextCompat.getColor(activity, R.color.red)
                        )
                    } else {
                        arrayButtonFields[index].setTextColor(
                            ContextCompat.getColor(activity, R.color.blue)
                        )
                    }
                }

                //Verificando se existe campo filho
                val campoFilho =
                    classificatorsFormService.getArrayFormAut()[currentPage][index].campoFilho

                // campoFilho holds the index of a dependent entry on this page, and 0 means none,
                // so entry 0 is never cleared this way. A new parent choice empties the child's
                // stored code and text and resets its field to the "select" hint.
                if (campoFilho != 0) {
                    classificatorsFormService.getArrayFormAut()[currentPage][campoFilho].cdPessoaCampoLista =
                        0

                    classificatorsFormService.getArrayFormAut()[currentPage][campoFilho].dsPessoaCampoLista =
                        ""

                    if (arrayTextFields[campoFilho] is TextInputEditText) {
                        val txt = arrayTextFields[campoFilho] as TextInputEditText
                        txt.setText("")
                        txt.hint = txt.context.getString(R.string.select)
                    }
                }
            }
        }
    }
}
