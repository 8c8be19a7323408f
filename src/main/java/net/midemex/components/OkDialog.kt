/*
 * Shows a dialog with a title, an HTML-formatted message and one button, which the user can close
 * only by pressing that button. newInstance stores the three texts in the fragment arguments, the
 * getters read them back when the view is built, and pressing the button dismisses the dialog and
 * then calls onOk.
 */
package net.midemex.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import net.midemex.R

class OkDialog : DialogFragment() {

    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btn: MaterialButton

    /**
     * This is a plain property, not an argument, so a recreated dialog starts with it null, and
     * the button then only dismisses.
     */
    var onOk: (() -> Unit)? = null

    /**
     * requireArguments throws when no bundle is set, and !! throws when the key is missing. Only
     * instances made by newInstance have all three keys.
     */
    private val title: String
        get() = requireArguments().getString(ARG_TITLE)!!

    private val message: String
        get() = requireArguments().getString(ARG_MESSAGE)!!

    private val buttonTitle: String
        get() = requireArguments().getString(ARG_BTN_TITLE)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off dismissal by back press and by touches outside the dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Makes the window fill the screen width while the height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return inflater.inflate(R.layout.dialog_ok, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Clears the window's default background so that only the layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.title)
        tvMessage = view.findViewById(R.id.message)
        btn = view.findViewById(R.id.btn)

        tvTitle.text = title

        // Legacy mode renders simple tags such as <b> and <br> in the message as styled text.
        tvMessage.text = HtmlCompat.fromHtml(
            message,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        btn.text = buttonTitle

        btn.setOnClickListener {
            // The dialog is dismissed before onOk runs, so the callback can show another dialog
            // without this one staying on screen.
            dismiss()
            onOk?.invoke()
        }
    }

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_BTN_TITLE = "arg_btn_title"

        fun newInstance(title: String, message: String, buttonTitle: String): OkDialog {
            return OkDialog().apply {
                // Texts kept in the arguments bundle are restored when the system recreates the
                // fragment, unlike onOk.
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_MESSAGE to message,
                    ARG_BTN_TITLE to buttonTitle
                )
            }
        }
    }
}
