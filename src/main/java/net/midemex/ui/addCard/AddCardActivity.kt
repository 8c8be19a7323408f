/*
 * Collects card details in a form, formats them as the user types, checks them on save and hands
 * them back to the caller as result extras. The launching Intent supplies flags that show or hide
 * the document and CEP fields, a country code that picks the hint and the validators, and optional
 * values to prefill. onCreate reads the Intent first, then binds views, then attaches watchers,
 * and only then prefills, so every setText passes through the formatting. Each card-number edit
 * asks CreditCardUtils for a brand, and that brand drives the digit grouping, the preview, the CVV
 * length cap and the save-time checks. A valid save returns the number as bare digits plus the
 * brand's display name.
 */
package net.midemex.ui.addCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import net.midemex.R
import net.midemex.components.CardPreviewView
import net.midemex.databinding.ActivityAddCardBinding

/**
 * The caller gets the entered data only through setResult, with RESULT_OK after a save that passes
 * every check.
 */
class AddCardActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate; bindViews copies every other view field from it.
     */
    private lateinit var binding: ActivityAddCardBinding

    /**
     * Shows the masked number, holder and expiry; it never receives the raw number text.
     */
    private lateinit var cardPreview: CardPreviewView
    private lateinit var tilCardNumber: TextInputLayout
    private lateinit var tilExpiry: TextInputLayout
    private lateinit var tilCvv: TextInputLayout
    private lateinit var tilHolder: TextInputLayout
    private lateinit var tilDocument: TextInputLayout
    private lateinit var tilCep: TextInputLayout
    private lateinit var tilNickname: TextInputLayout
    private lateinit var etCardNumber: TextInputEditText
    private lateinit var etExpiry: TextInputEditText
    private lateinit var etCvv: TextInputEditText
    private lateinit var etHolderName: TextInputEditText
    private lateinit var etDocument: TextInputEditText
    private lateinit var etCep: TextInputEditText
    private lateinit var etNickname: TextInputEditText
    private lateinit var btnSave: Button

    /** Flags controladas pelo launcher */
    var showDocumentField: Boolean = true
    /**
     * Both flags start true, but onCreate overwrites them from the Intent with a default of false,
     * so a launch without these extras hides both fields.
     */
    var showCepField: Boolean = true

    /** Código do país (ex: "55" Brasil, "351" Portugal) */
    var countryCode: String = "55"

    /** Validador de documento (CPF BR, NIF PT, genérico) */
    var documentValidator: (String) -> Boolean = { value ->
        val v = value.trim()
        v.isEmpty() || (v.length in 3..50 && v.matches(Regex("^[A-Za-z0-9\\-\\.\\s]+$")))
    }

    /** Validador de CEP (BR CEP, PT código postal, genérico) */
    var cepValidator: (String) -> Boolean = { value ->
        val v = value.trim()
        v.isEmpty() || (v.length in 3..12 && v.matches(Regex("^[A-Za-z0-9\\-\\s]+$")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // lê flags do Intent
        showDocumentField = intent.getBooleanExtra(EXTRA_REQUIRE_DOCUMENT, false)
        showCepField = intent.getBooleanExtra(EXTRA_REQUIRE_CEP, false)
        // A missing extra keeps "55", so the Brazilian hint and validators apply by default.
        countryCode = intent.getStringExtra(EXTRA_COUNTRY) ?: countryCode

        // Order matters: bindViews reads countryCode for the hint, and each later setup step uses
        // the views it assigns.
        bindViews()
        setupVisibility()
        setupInputTypes()
        // Watchers are attached before the prefill below, so each setText there already runs the
        // expiry and number formatting.
        setupWatchers()
        setupSave()
        // Replaces the default validator lambdas; until this runs, the generic rules declared on
        // the fields apply.
        setupValidators()

        // ===== Preenche os campos com os extras do Intent =====
        intent.extras?.let { b ->
            // Texto recebido
            etNickname.setText(b.getString(EXTRA_NICKNAME, ""))
            // A missing key falls back to an empty string, so each field gets text rather than
            // null.
            etHolderName.setText(b.getString(EXTRA_HOLDER_NAME, ""))
            etCardNumber.setText(b.getString(EXTRA_CARD_NUMBER, ""))
            etExpiry.setText(b.getString(EXTRA_EXPIRY, ""))
            etCvv.setText(b.getString(EXTRA_CVV, ""))
            etDocument.setText(b.getString(EXTRA_DOCUMENT, ""))
            etCep.setText(b.getString(EXTRA_CEP, ""))

            // Atualiza a preview com base no conteúdo preenchido
            val digits = etCardNumber.text.toString().replace(Regex("[^0-9]"), "")
            val brand = CreditCardUtils.detectBrand(digits)
            val masked = CreditCardUtils.previewMask(digits, brand.maskGroups)
            cardPreview.setCardMaskedNumber(masked)
            cardPreview.setHolderName(etHolderName.text.toString())
            cardPreview.setExpiry(etExpiry.text.toString())
        }
    }

    /**
     * Every validator accepts an empty value; whether a blank field is allowed is decided in
     * setupSave. For "55" the document is reduced to digits before the CPF check, so
     * "123.456.789-09" is checked as "12345678909".
     */
    private fun setupValidators() {
        // Se não for obrigatório, retornamos "true" quando vazio
        documentValidator = when (countryCode) {
            "55"  -> { doc -> doc.replace(Regex("[^0-9]"), "").let { it.isEmpty() || CreditCardUtils.isValidCPF(it) } }
            "351" -> { doc -> doc.replace(Regex("[^0-9]"), "").let { it.isEmpty() || CreditCardUtils.isValidNIF(it) } }
            else  -> { doc ->
                val v = doc.trim()
                // Other countries: trimmed text of 3 to 50 letters, digits, hyphens, dots or
                // whitespace, matching the field's default rule.
                v.isEmpty() || (v.length in 3..50 && v.matches(Regex("^[A-Za-z0-9\\-\\.\\s]+$")))
            }
        }

        // For "55" the digits alone must number exactly 8, so "01310-100" passes as "01310100";
        // for "351" the trimmed text must be four digits, a hyphen and three digits, so "1000-001"
        // passes and "1000001" fails.
        cepValidator = when (countryCode) {
            "55"  -> { cep -> cep.replace(Regex("[^0-9]"), "").let { it.isEmpty() || it.matches(Regex("^\\d{8}$")) } }
            "351" -> { cep -> cep.trim().let { it.isEmpty() || it.matches(Regex("^\\d{4}-\\d{3}$")) } }
            else  -> { cep ->
                val v = cep.trim()
                // Generic postcode: 3 to 12 letters, digits, hyphens or whitespace.
                v.isEmpty() || (v.length in 3..12 && v.matches(Regex("^[A-Za-z0-9\\-\\s]+$")))
            }
        }
    }


    private fun bindViews() {
        // Preview
        cardPreview = binding.cardPreview
        // Titles are set once here; the values under them come from the watchers.
        cardPreview.setHolderTitle(getString(R.string.holder_name))
        cardPreview.setExpiryTitle(getString(R.string.expire_date))

        // TextInputLayout
        tilCardNumber = binding.tilCardNumber
        tilExpiry     = binding.tilExpiry
        tilCvv        = binding.tilCvv
        tilHolder     = binding.tilHolder
        tilDocument   = binding.tilDocument
        tilCep        = binding.tilCep
        tilNickname   = binding.tilNickname

        // EditTexts
        etCardNumber = binding.etCardNumber
        etExpiry     = binding.etExpiry
        etCvv        = binding.etCvv
        etHolderName = binding.etHolderName
        etDocument   = binding.etDocument
        etCep        = binding.etCep
        etNickname   = binding.etNickname

        // Botão
        btnSave = binding.btnSave

        // Hints dinâmicas por país
        val hintDoc = when (countryCode) {
            "55"  -> "CPF"
            "351" -> "NIF"
            else  -> getString(R.string.document)
        }
        // countryCode must already hold the Intent value when this runs.
        tilDocument.hint = hintDoc
    }

    private fun setupVisibility() {
        // GONE removes the field from the layout, but save still passes any text it holds to the
        // validator.
        tilDocument.visibility = if (showDocumentField) View.VISIBLE else View.GONE
        tilCep.visibility      = if (showCepField)      View.VISIBLE else View.GONE
    }

    /**
     * The 3-character CVV cap set here is only a starting value; the number watcher replaces it
     * with brand.cvv on every edit.
     */
    private fun setupInputTypes() {
        // Number-class keyboards offer no separators; the watchers insert the spaces and the slash
        // themselves.
        etCardNumber.inputType = InputType.TYPE_CLASS_NUMBER
        etExpiry.inputType     = InputType.TYPE_CLASS_NUMBER
        etCvv.inputType        = InputType.TYPE_CLASS_NUMBER
        etHolderName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        etDocument.inputType   = InputType.TYPE_CLASS_TEXT
        etCep.inputType        = InputType.TYPE_CLASS_TEXT

        // CVV padrão (3). Ajustado dinamicamente pela bandeira
        etCvv.filters = arrayOf(InputFilter.LengthFilter(3))
    }

    private fun setupWatchers() {
        // Nome → preview
        etHolderName.addTextChangedListener(simpleAfter { cardPreview.setHolderName(it) })

        // Validade → formata MM/AA e atualiza preview
        etExpiry.addTextChangedListener(object : TextWatcher {
            // setText below fires afterTextChanged again on this same watcher; the flag makes that
            // nested call return at once instead of recursing.
            private var lock = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (lock) return
                lock = true
                // Rebuilds from digits only, so a slash typed or left over is dropped and
                // reinserted after the second digit: "1225" becomes "12/25" and "123" becomes
                // "12/3".
                val digits = s.toString().replace(Regex("[^0-9]"), "")
                val formatted = if (digits.length > 2) {
                    val mm = digits.substring(0, 2)
                    // The year keeps at most two digits, so "12345" becomes "12/34"; with two
                    // digits or fewer no slash is added, so deleting back to "12" leaves "12".
                    val yy = digits.substring(2, minOf(4, digits.length))
                    "$mm/$yy"
                } else digits
                etExpiry.setText(formatted)
                // setText puts the caret at the start, so it is moved to the end.
                etExpiry.setSelection(formatted.length)
                cardPreview.setExpiry(formatted)
                lock = false
            }
        })

        // Número do cartão → grouping dinâmico por bandeira + brand + CVV dinâmico
        etCardNumber.addTextChangedListener(object : TextWatcher {
            private var lock = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (lock) return
                lock = true

                // Strips the spaces this watcher inserted earlier, so every pass regroups from
                // plain digits.
                val digits = s.toString().replace(Regex("[^0-9]"), "")
                val brand = CreditCardUtils.detectBrand(digits)

                // CVV dinâmico por bandeira
                val newCvvLen = brand.cvv
                // Replaced on each keystroke; the new cap applies to what is typed into the CVV
                // afterwards.
                etCvv.filters = arrayOf(InputFilter.LengthFilter(newCvvLen))

                // Formatação/máscara por bandeira (sem validar Luhn aqui)
                val formatted = formatByGroups(digits, brand.maskGroups)
                // Grouping follows brand.maskGroups, e.g. 15 digits with [4,6,5] become "3782
                // 822463 10005".
                etCardNumber.setText(formatted)
                etCardNumber.setSelection(formatted.length)

                // Preview mascarada
                val masked = CreditCardUtils.previewMask(digits, brand.maskGroups)
                cardPreview.setCardMaskedNumber(masked)
                cardPreview.setBrandColors(brand.color)

                lock = false
            }
        })
    }

    /**
     * Every check runs even after a failure, so all invalid fields show their messages at once.
     */
    private fun setupSave() {
        btnSave.setOnClickListener {
            // reset
            listOf(tilCardNumber, tilExpiry, tilCvv, tilHolder, tilDocument, tilCep)
                .forEach { it.error = null; it.isErrorEnabled = false }

            // Null text is turned into an empty string so each check sees a String.
            val rawNumber = etCardNumber.text?.toString().orEmpty()
            val digits = rawNumber.replace(Regex("[^0-9]"), "")
            val brand  = CreditCardUtils.detectBrand(digits)
            val expiry = etExpiry.text?.toString().orEmpty()
            val cvv    = etCvv.text?.toString().orEmpty()
            val holder = etHolderName.text?.toString().orEmpty()
            val doc    = etDocument.text?.toString().orEmpty()
            val cep    = etCep.text?.toString().orEmpty()

            var hasError = false

            // Número (aceita tamanhos esperados por bandeira) + Luhn
            val allowedLengths = brand.lengths
            // An UNKNOWN brand accepts 13 to 19 digits; a known brand must match one of
            // brand.lengths. Luhn runs only after the length passes, so both failures give the
            // same single error.
            val lengthOk = if (brand == Brand.UNKNOWN) (digits.length in 13..19) else (digits.length in allowedLengths)
            val luhnOk   = lengthOk && CreditCardUtils.isValidLuhn(digits)
            if (!lengthOk || !luhnOk) {
                tilCardNumber.error = getString(R.string.error_card_number); hasError = true
            }

            // Validade MM/AA
            if (!CreditCardUtils.isValidExpiry(expiry)) {
                tilExpiry.error = getString(R.string.error_expiry); hasError = true
            }

            // CVV dinâmico
            val expectedCvv = brand.cvv
            // The CVV must have exactly brand.cvv characters, all digits; if brand.cvv is 4, "123"
            // fails and 4 is passed as the message's format argument.
            if (cvv.length != expectedCvv || !cvv.all { it.isDigit() }) {
                tilCvv.error = getString(R.string.error_cvv, expectedCvv); hasError = true
            }

            // Nome
            if (holder.trim().isEmpty()) {
                // A name of only whitespace counts as empty.
                tilHolder.error = getString(R.string.error_holder_name); hasError = true
            }

            // Documento: obrigatório se mostrado + validador por país
            if (showDocumentField && doc.isBlank()) {
                // A blank document is an error only when the field is shown; otherwise the
                // validator runs, which lets a hidden blank pass but still checks any hidden text.
                tilDocument.error = getString(R.string.error_document_required); hasError = true
            } else if (!documentValidator(doc)) {
                tilDocument.error = getString(R.string.error_document_invalid); hasError = true
            }

            // CEP: obrigatório se mostrado + validador por país
            if (showCepField && cep.isBlank()) {
                // Same rule as the document: required only when shown, and the country validator
                // decides the rest.
                tilCep.error = getString(R.string.error_cep_required); hasError = true
            } else if (!cepValidator(cep)) {
                tilCep.error = getString(R.string.error_cep_invalid); hasError = true
            }

            // Setting error above turns the error display back on after the reset, so the messages
            // stay visible while the form remains open.
            if (hasError) return@setOnClickListener

            // sucesso → devolve resultado
            val data = Intent().apply {
                // The number is returned as bare digits, while expiry, document and CEP go back as
                // typed, with separators kept.
                putExtra(EXTRA_CARD_NUMBER, digits)
                putExtra(EXTRA_EXPIRY, expiry)
                putExtra(EXTRA_CVV, cvv)
                putExtra(EXTRA_HOLDER_NAME, holder)
                putExtra(EXTRA_DOCUMENT, doc)
                putExtra(EXTRA_CEP, cep)
                // The nickname is never checked and is empty if left untouched.
                val nick = etNickname.text?.toString().orEmpty()
                putExtra(EXTRA_NICKNAME, nick)
                // The brand is detected from the final digits, so it matches what the checks used.
                putExtra(EXTRA_BRAND, brand.display)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    // Helpers
    private fun simpleAfter(block: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // A null Editable becomes an empty string, so block always receives a String.
        override fun afterTextChanged(s: Editable?) = block(s?.toString().orEmpty())
    }

    /** Aplica grouping baseado em "groups" (ex.: [4,4,4,4] ou [4,6,5]), separando os grupos por espaço */
    private fun formatByGroups(digits: String, groups: List<Int>): String {
        // Cuts digits into consecutive groups joined by spaces: "4111111111111111" with [4,4,4,4]
        // gives "4111 1111 1111 1111".
        if (digits.isEmpty()) return ""
        val parts = mutableListOf<String>()
        var gIndex = 0
        var pos = 0
        while (pos < digits.length) {
            // Beyond the listed groups the chunk size falls back to 4, so 19 digits with [4,4,4,4]
            // end in a fifth group of 3.
            val size = if (gIndex in groups.indices) groups[gIndex] else 4
            // The last group is shortened to the remaining digits instead of overrunning the
            // string.
            val end = (pos + size).coerceAtMost(digits.length)
            parts.add(digits.substring(pos, end))
            pos = end
            gIndex++
        }
        return parts.joinToString(" ")
    }

    /**
     * The card field keys serve both as prefill input in the launch Intent and as output in the
     * result Intent.
     */
    companion object {
        /**
         * Boolean extras; when absent, the matching field is hidden.
         */
        const val EXTRA_REQUIRE_DOCUMENT = "EXTRA_REQUIRE_DOCUMENT"
        const val EXTRA_REQUIRE_CEP      = "EXTRA_REQUIRE_CEP"

        const val EXTRA_CARD_NUMBER  = "EXTRA_CARD_NUMBER"
        const val EXTRA_EXPIRY       = "EXTRA_EXPIRY"
        const val EXTRA_CVV          = "EXTRA_CVV"
        const val EXTRA_HOLDER_NAME  = "EXTRA_HOLDER_NAME"
        const val EXTRA_DOCUMENT     = "EXTRA_DOCUMENT"
        const val EXTRA_CEP          = "EXTRA_CEP"
        const val EXTRA_NICKNAME     = "EXTRA_NICKNAME"
        const val EXTRA_BRAND        = "EXTRA_BRAND"
        /**
         * A string such as "55" or "351" that selects the hint and validators; any other value
         * gets the generic rules.
         */
        const val EXTRA_COUNTRY      = "EXTRA_COUNTRY"
    }
}
