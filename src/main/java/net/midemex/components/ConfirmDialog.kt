/*
 * Shows a confirmation dialog that cannot be cancelled, with a title, an HTML message and two
 * buttons whose labels come from the fragment arguments. A caller builds it with newInstance, sets
 * onPositive and onNegative on the returned instance and shows it. onStart sizes and clears the
 * window, and onViewCreated binds the views, fills them from the arguments and makes each button
 * dismiss the dialog and then run its callback.
 */
package net.midemex.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import net.midemex.R

class ConfirmDialog : DialogFragment() {

    /**
     * The callbacks live only on this instance and not in the arguments, so a dialog the system
     * recreates has them null until the host sets them again. A null callback means the button
     * only dismisses.
     */
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    private lateinit var tvTitle : TextView
    private lateinit var tvMessage : TextView
    private lateinit var btn     : MaterialButton
    private lateinit var btnNegative     : MaterialButton

    /**
     * Each getter reads the argument Bundle on every access. requireArguments throws when no
     * arguments were set, and the !! throws when a key is missing, so the dialog must be built
     * through newInstance.
     */
    private val titleText : String
        get() = requireArguments().getString(ARG_TITLE)!!

    private val messageText : String
        get() = requireArguments().getString(ARG_MESSAGE)!!

    private val positiveButtonText : String
        get() = requireArguments().getString(ARG_POSITIVE_BTN_TITLE)!!

    private val negativeButtonText : String
        get() = requireArguments().getString(ARG_NEGATIVE_BTN_TITLE)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = false // to disable cancel of dialog with touch outside or back button
    }

    // inflate the view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_confirm, container, false)
    }

    // transparent window background
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // This sizes the window to full width and wrapped height here, after the content view is
        // attached, since attaching it resets a floating window to wrap content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // initialize the views
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.title)
        tvMessage = view.findViewById(R.id.message)
        btn      = view.findViewById(R.id.btn)
        btnNegative      = view.findViewById(R.id.btnNegative)
        tvTitle.text = titleText
        // The message is parsed as HTML in legacy mode, so tags such as <b> or <br> show as
        // formatting, and literal angle brackets in the text must be escaped.
        tvMessage.text = HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        btn.text = positiveButtonText
        btnNegative.text = negativeButtonText

        btn.setOnClickListener {
            // The dialog is dismissed first and the callback runs afterwards within the same
            // click.
            dismiss()
            onPositive?.invoke()
        }

        btnNegative.setOnClickListener {
            dismiss()
            onNegative?.invoke()
        }
    }


    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_POSITIVE_BTN_TITLE = "arg_btn_title"
        private const val ARG_NEGATIVE_BTN_TITLE = "arg_negative_btn_title"

        /**
         * The four strings go into the arguments so the fragment can rebuild its texts if it is
         * recreated.
         */
        fun newInstance(title: String, message: String, positiveButtonTitle: String, negativeButtonTitle: String): ConfirmDialog {
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_POSITIVE_BTN_TITLE, positiveButtonTitle)
            args.putString(ARG_NEGATIVE_BTN_TITLE, negativeButtonTitle)
            val fragment = ConfirmDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
