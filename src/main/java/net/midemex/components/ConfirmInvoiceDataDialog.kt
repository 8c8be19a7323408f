/*
 * Asks the user to confirm or enter a document number and a name, filling both fields and a "don't
 * ask again" checkbox from arguments set by newInstance. Touch outside and back cannot cancel it,
 * so it closes only through its buttons. The positive button closes it only when isFormValid
 * passes, and then hands the checkbox state and both raw field texts to onPositive. The negative
 * button dismisses and calls onNegative.
 */
package net.midemex.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import net.midemex.R

class ConfirmInvoiceDataDialog : DialogFragment() {

    var onPositive: ((isChecked : Boolean, docNumber : String, name : String) -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    private lateinit var edtDocNumber : TextInputEditText
    private lateinit var edtName : TextInputEditText
    private lateinit var chkDontAskAgain : MaterialCheckBox
    private lateinit var btn     : MaterialButton
    private lateinit var btnStatus     : MaterialButton
    private lateinit var btnNegative     : MaterialButton

    /**
     * The string getters reread the arguments on each access and throw when the dialog was not
     * built through newInstance.
     */
    private val docNumber : String
        get() = requireArguments().getString(ARG_DOC_NUMBER)!!

    private val name : String
        get() = requireArguments().getString(ARG_NAME)!!

    /**
     * getBoolean returns false when the key is absent, so this value never throws the way the
     * string getters do.
     */
    private val dontAskAgain : Boolean
        get() = requireArguments().getBoolean(ARG_ASK_AGAIN)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false // to disable cancel of dialog with touch outside or back button
    }

    // inflate the view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invoice_data, container, false)
    }

    // full-width window with transparent background
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    // initialize the views
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edtDocNumber = view.findViewById(R.id.edtDocNumber)
        edtName = view.findViewById(R.id.edtName)
        chkDontAskAgain = view.findViewById(R.id.chkDontAskAgain)
        btnStatus   = view.findViewById(R.id.btnStatus)
        btn         = view.findViewById(R.id.btn)
        btnNegative = view.findViewById(R.id.btnNegative)


        // This argument sets only the starting state of the checkbox. onPositive receives whatever
        // the checkbox shows at the moment of the click.
        chkDontAskAgain.isChecked = dontAskAgain

        btn.setOnClickListener {
            if (isFormValid()) {
                dismiss()
                // The texts are passed untrimmed, so a value made only of spaces passes validation
                // and reaches the callback as typed.
                onPositive?.invoke(chkDontAskAgain.isChecked, edtDocNumber.text.toString(), edtName.text.toString())
            }
        }

        btnNegative.setOnClickListener {
            dismiss()
            onNegative?.invoke()
        }

        // An empty argument leaves the field as it was inflated instead of setting an empty text.
        if (docNumber.isNotEmpty()) {
           edtDocNumber.setText(docNumber)
        }

        if (name.isNotEmpty()) {
            edtName.setText(name)
        }

    }

    /**
     * Both fields are checked in one pass, so every empty field gets its required error at once.
     * An empty document number is recorded in isValid and checking goes on, while an empty name
     * returns false directly, since it is checked last. Example: document number "" and name "Ana"
     * set the document error, clear the name error and return false.
     */
    private fun isFormValid() : Boolean {
        val docNumberValue = edtDocNumber.text.toString()
        val nameValue = edtName.text.toString()

        var isValid = true

        // isEmpty counts spaces as content, so " " is accepted.
        if (docNumberValue.isEmpty()) {
            edtDocNumber.error = getString(R.string.field_required)
            isValid = false
        }
        else {
            edtDocNumber.error = null
        }

        if (nameValue.isEmpty()) {
            edtName.error = getString(R.string.field_required)
            return false
        }
        else {
            edtName.error = null
        }
        return isValid
    }

    companion object {
        private const val ARG_DOC_NUMBER = "arg_doc_num"
        private const val ARG_NAME = "arg_name"
        private const val ARG_ASK_AGAIN = "arg_ask_again"
        fun newInstance(docNumber: String, name: String, dontAskAgain : Boolean): ConfirmInvoiceDataDialog {
            val args = Bundle()
            args.putString(ARG_DOC_NUMBER, docNumber)
            args.putString(ARG_NAME, name)
            args.putBoolean(ARG_ASK_AGAIN, dontAskAgain)
            val fragment = ConfirmInvoiceDataDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
