/*
 * Collects a new account's name, e-mail, phone, password and terms acceptance, builds a
 * CriaUsuario request from them and hands it to RegisterPresenter. Extras from a social login
 * prefill name and e-mail and set the login origin and provider id, which both the request and the
 * validation depend on. The presenter answers through openSmsValidation, which forwards the typed
 * credentials to the SMS screen and closes this one. It can also answer through errorResponse,
 * which shows the reason in a dialog. A ProgressDialog covers the time between sending and either
 * answer.
 */
package net.midemex.ui.register

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityRegisterBinding
import net.midemex.enums.SmsValidationInitiator
import net.midemex.model.GenericModel
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.util.Utils

/**
 * New e-mail account of the "v1" auth model. LoginActivity sends an unknown social account here
 * with its name, e-mail, origin and provider id; the new account then confirms its phone by SMS.
 */
class RegisterActivity : AppCompatActivity(), RegisterMvpView {

    lateinit var binding: ActivityRegisterBinding
    private lateinit var mRegisterPresenter: RegisterPresenter<RegisterMvpView>
    private lateinit var dialog: ProgressDialog

    /**
     * The default origin "1" is the only one that requires a password; a social login's extras
     * replace it.
     */
    private var loginOrigin = "1"
    /**
     * Provider id of the social account, empty when no extras give one, and sent as it stands.
     */
    private var providerUserId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val app = application as MvpApp
        mRegisterPresenter = RegisterPresenter(app.dataManager)
        mRegisterPresenter.onAttach(this)

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.create_account)

        // Ties the phone field to the country picker, whose selected code is sent as cdPais.
        binding.dddCCP.registerCarrierNumberEditText(binding.edtRegisterMobilePhone)
        // A missing setting falls back to "55"; one that is present but empty leaves the picker's
        // own default country.
        val defaultLingua = app.configService.getConfigWithName("lingua_padrao") ?: "55"
        if (defaultLingua != "") {
            binding.dddCCP.setDefaultCountryUsingNameCode(Utils.getCountryNameCode(defaultLingua))
            binding.dddCCP.resetToDefaultCountry()
        }

        intent.extras?.let { b ->
            binding.edtRegisterName.setText(b.getString("name", ""))
            binding.edtRegisterEmail.setText(b.getString("email", ""))
            // An absent or empty origin extra keeps origin "1".
            loginOrigin = b.getString("cdTipoLoginOrigem", "").ifEmpty { "1" }
            providerUserId = b.getString("providerUserId", "")
        }

        // The Facebook and Google sign-in services are not part of this build.
        binding.fbButton.setOnClickListener { Toast.makeText(this, R.string.not_available, Toast.LENGTH_SHORT).show() }
        binding.gmailButton.setOnClickListener { Toast.makeText(this, R.string.not_available, Toast.LENGTH_SHORT).show() }

        binding.btnRegister.setOnClickListener { register() }
    }

    private fun register() {
        if (!isFormValid()) return

        dialog.show()
        // Name and e-mail are trimmed and the phone keeps only digits, so "(11) 98765-4321" is
        // sent as "11987654321". The password is sent untrimmed.
        val data = hashMapOf<String, Any?>(
            "dsNome" to binding.edtRegisterName.text.toString().trim(),
            "dsEmail" to binding.edtRegisterEmail.text.toString().trim(),
            "cdPais" to binding.dddCCP.selectedCountryCode,
            "nrTelefone" to binding.edtRegisterMobilePhone.text.toString().filter { it.isDigit() },
            "dsSenha" to binding.edtRegisterPassword.text.toString(),
            "cdTipoLoginOrigem" to loginOrigin,
            "providerUserId" to providerUserId
        )
        mRegisterPresenter.register(GenericModel().criaUsuario(data))
    }

    /**
     * A social account has no password of its own; every other field, and the terms, are required.
     */
    private fun isFormValid(): Boolean {
        // Every check runs even after a failure, so all invalid fields get their error marks in
        // one pass.
        var valid = true
        // For example, with origin "2" the required list is name and phone only; with "1" it adds
        // the password.
        val required = listOf(binding.edtRegisterName, binding.edtRegisterMobilePhone) +
            if (loginOrigin == "1") listOf(binding.edtRegisterPassword) else listOf()
        for (field in required) {
            if (field.text.toString().isBlank()) {
                field.error = getString(R.string.field_required)
                valid = false
            } else {
                field.error = null
            }
        }
        // The e-mail is always required here and checked for format; a rejected one gets the same
        // required message as an empty field.
        if (!Utils.isEmailValid(binding.edtRegisterEmail.text.toString().trim())) {
            binding.edtRegisterEmail.error = getString(R.string.field_required)
            valid = false
        } else {
            binding.edtRegisterEmail.error = null
        }
        if (!binding.chkTerms.isChecked) {
            binding.chkTerms.error = getString(R.string.field_required)
            valid = false
        } else {
            binding.chkTerms.error = null
        }
        return valid
    }

    /**
     * The validation screen opens the login with these credentials once the phone is confirmed.
     */
    override fun openSmsValidation() {
        // The activity finishes after starting the validation screen, so going back from there
        // skips this form.
        dialog.dismiss()
        val intent = Intent(this, UserSmsValidationActivity::class.java)
        intent.putExtra(UserSmsValidationActivity.EXTRA_INITIATOR, SmsValidationInitiator.REGISTER)
        intent.putExtra(UserSmsValidationActivity.EXTRA_EMAIL, binding.edtRegisterEmail.text.toString().trim())
        intent.putExtra(UserSmsValidationActivity.EXTRA_LOGIN_ORIGIN, loginOrigin)
        intent.putExtra(UserSmsValidationActivity.EXTRA_NAME, binding.edtRegisterName.text.toString().trim())
        intent.putExtra(UserSmsValidationActivity.EXTRA_PASSWORD, binding.edtRegisterPassword.text.toString())
        intent.putExtra(UserSmsValidationActivity.EXTRA_PROVIDER_USER, providerUserId)
        startActivity(intent)
        finish()
    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        // "operation_failed" is the presenter's marker for a failure with no server message and
        // becomes the localized text. Any other message is shown as received.
        val message = if (msg == "operation_failed") getString(R.string.operation_failed) else msg
        Utils.showBasicDialog(this, getString(R.string.attention), message) {}
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like the back button, so any registered back callback runs before the activity
        // closes.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
