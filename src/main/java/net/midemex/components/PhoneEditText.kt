package net.midemex.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import net.midemex.databinding.ViewPhoneEditTextBinding
import net.midemex.util.Utils

/**
 * Phone field with its country picker, for form fields of the phone format. defaultCountry is a
 * dialling code such as "55", as the "lingua_padrao" setting holds it.
 */
class PhoneEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultCountry: String = "55"
) : LinearLayout(context, attrs) {

    private val binding: ViewPhoneEditTextBinding

    /**
     * Null until a listener is set, and reports made before then are dropped.
     */
    private var onPhoneChange: ((String, Boolean) -> Unit)? = null

    var hint: String
        get() = binding.tilPhone.hint?.toString().orEmpty()
        set(value) {
            binding.tilPhone.hint = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The picker and the field are added to this view, so the horizontal, centred layout set
        // above places them side by side.
        binding = ViewPhoneEditTextBinding.inflate(LayoutInflater.from(context), this)

        binding.dddCCP.setDefaultCountryUsingNameCode(Utils.getCountryNameCode(defaultCountry))
        // Setting the default alone does not change the current choice; the reset applies it as
        // the selected country.
        binding.dddCCP.resetToDefaultCountry()
        // Ties the number field to the picker, so the formatted number and its validity follow the
        // chosen country.
        binding.dddCCP.registerCarrierNumberEditText(binding.edtPhone)

        // Every edit and every country change reports, so the form always holds the latest number
        // and not only the moments its validity flips.
        binding.edtPhone.doAfterTextChanged { report() }
        binding.dddCCP.setOnCountryChangeListener { report() }
    }

    /**
     * A stored value in full international form ("+55 ...") also sets the country; anything else
     * goes into the number field as it is.
     */
    fun setText(text: String?) {
        val value = text.orEmpty()
        if (value.startsWith("+")) {
            // Only the digits go in. For example, "+55 (11) 91234-5678" becomes "5511912345678",
            // and the picker takes the country from the leading code.
            binding.dddCCP.fullNumber = value.filter { it.isDigit() }
        } else {
            binding.edtPhone.setText(value)
        }
    }

    /**
     * Receives the number formatted with its country code and whether it is a valid number for
     * that country.
     */
    fun setOnPhoneChangeListener(listener: (String, Boolean) -> Unit) {
        onPhoneChange = listener
    }

    fun disable() {
        // Both the field and its layout are turned off, and the picker stops opening; nothing here
        // turns them back on.
        binding.edtPhone.isEnabled = false
        binding.tilPhone.isEnabled = false
        binding.dddCCP.setCcpClickable(false)
    }

    private fun report() {
        onPhoneChange?.invoke(binding.dddCCP.formattedFullNumber, binding.dddCCP.isValidFullNumber)
    }
}
