/*
 * Shows a dialog about an existing ride that cannot be cancelled: a date, a departure line, a
 * destination line and a status label, with two action buttons. newInstance stores the four
 * strings in the arguments. onViewCreated reads them, builds both address lines through
 * formatAddressText and hides the destination line when its address is empty. Each button
 * dismisses the dialog and then calls onPositive or onNegative, which the caller sets on the
 * instance and which do nothing when null.
 */
package net.midemex.components

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import net.midemex.R

class ExistingRideDialog : DialogFragment() {

    /**
     * The callbacks are not saved in the arguments, so a dialog the system recreates has them null
     * until the host sets them again.
     */
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    private lateinit var tvDate : TextView
    private lateinit var tvDepartingFrom : TextView
    private lateinit var tvGoingTo : TextView
    private lateinit var btnStatus     : MaterialButton
    private lateinit var btn     : MaterialButton
    private lateinit var btnNegative     : MaterialButton

    /**
     * Each getter reads the arguments on every access. A missing key or a dialog not built through
     * newInstance makes it throw.
     */
    private val dateText : String
        get() = requireArguments().getString(ARG_DATE)!!

    private val departingFromText : String
        get() = requireArguments().getString(ARG_DEPARTING_FROM)!!

    private val goingToText : String
        get() = requireArguments().getString(ARG_GOING_TO)!!

    private val statusText : String
        get() = requireArguments().getString(ARG_STATUS)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = false // to disable cancel of dialog with touch outside or back button
    }

    // inflate the view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_existing_ride, container, false)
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
        tvDate = view.findViewById(R.id.tvDate)
        tvDepartingFrom = view.findViewById(R.id.tvDepartingFrom)
        tvGoingTo = view.findViewById(R.id.tvGoingTo)
        btnStatus = view.findViewById(R.id.btnStatus)
        btn      = view.findViewById(R.id.btn)
        btnNegative      = view.findViewById(R.id.btnNegative)

        tvDate.text = dateText
        tvGoingTo.text = formatAddressText(R.string.going_to, goingToText)
        tvDepartingFrom.text = formatAddressText(R.string.departing_from, departingFromText)
        // The status is shown as the label of a button, and no click listener is set on it here.
        btnStatus.text = statusText

        // Only the destination is hidden when empty. An empty departure still shows its line,
        // fully muted by formatAddressText.
        if (goingToText.isEmpty()) {
            tvGoingTo.visibility = View.GONE
        }

        btn.setOnClickListener {
            dismiss()
            onPositive?.invoke()
        }

        btnNegative.setOnClickListener {
            dismiss()
            onNegative?.invoke()
        }
    }

    // colors the address part of the formatted text muted
    fun formatAddressText(textRes : Int, addressText : String): SpannableString {
        // The address is inserted as a format argument of the string resource and then located
        // with indexOf. The span runs from the first match to the end of the string, so any
        // template text after the address is muted too. Example: if the resource were "Going to:
        // %1$s" and the address "Main St", the text is "Going to: Main St", addressStart is 10,
        // and the span covers 10 to 17.
        val formattedTxt = resources.getString(textRes, addressText)
        // An empty address matches at index 0, so the whole line is muted.
        val addressStart = formattedTxt.indexOf(addressText)

        val spannableText = SpannableString(formattedTxt)
        context?.let {
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at either
            // edge of the span.
            spannableText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.textColorMuted)),
                addressStart,
                formattedTxt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableText
    }


    companion object {

        private const val ARG_DATE = "arg_date"
        private const val ARG_DEPARTING_FROM = "arg_departing_from"
        private const val ARG_GOING_TO = "arg_going_to"
        private const val ARG_STATUS = "arg_status"

        /**
         * Every value is stored as a string, so the date and status must already be formatted for
         * display when passed in.
         */
        fun newInstance(date: String, departingFrom: String, goingTo: String, status: String): ExistingRideDialog {
            val args = Bundle()
            args.putString(ARG_DATE, date)
            args.putString(ARG_DEPARTING_FROM, departingFrom)
            args.putString(ARG_GOING_TO, goingTo)
            args.putString(ARG_STATUS, status)
            val fragment = ExistingRideDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
