/*
 * Collects name, optional e-mail, country code, phone and password on the shared register layout
 * and hands them to RegisterV2Presenter, hiding the layout's social sign-in part. Extras from the
 * phone login prefill country, phone and password. On success, openSmsValidation passes the new
 * user id and the same credentials to the SMS screen and closes this one. errorResponse shows a
 * failure in a dialog. A ProgressDialog covers the time between sending and the answer.
 */
package net.midemex.ui.registerV2

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityRegisterBinding
import net.midemex.enums.SmsValidationInitiator
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.util.Utils

/**
 * New phone account of the "v2" auth model, on the same form as RegisterActivity. The phone login
 * sends an unknown number here with what was typed (ddi, phone, password).
 */
class RegisterV2Activity : AppCompatActivity(), RegisterV2MvpView {

    lateinit var binding: ActivityRegisterBinding
    private lateinit var mPresenter: RegisterV2Presenter<RegisterV2MvpView>
    private lateinit var dialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val app = application as MvpApp
        mPresenter = RegisterV2Presenter(app.dataManager, app.configService)
        mPresenter.onAttach(this)

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.create_account)

        // A phone account has no social sign-in: the request has no field for a provider.
        binding.orText.visibility = View.GONE
        binding.FrameLayoutFacebook.visibility = View.GONE
        binding.FrameLayoutGmail.visibility = View.GONE

        binding.dddCCP.registerCarrierNumberEditText(binding.edtRegisterMobilePhone)
        // A missing setting falls back to "55"; one that is present but empty keeps the picker's
        // own default.
        val defaultLingua = app.configService.getConfigWithName("lingua_padrao") ?: "55"
        if (defaultLingua != "") {
            binding.dddCCP.setDefaultCountryUsingNameCode(Utils.getCountryNameCode(defaultLingua))
            binding.dddCCP.resetToDefaultCountry()
        }

        intent.extras?.let { b ->
            if (b.containsKey("ddi")) binding.dddCCP.setCountryForPhoneCode(b.getInt("ddi"))
            binding.edtRegisterMobilePhone.setText(b.getString("phone", ""))
            binding.edtRegisterPassword.setText(b.getString("password", ""))
        }

        binding.btnRegister.setOnClickListener { register() }
    }

    private fun register() {
        if (!isFormValid()) return

        dialog.show()
        // The country code goes as a number, so "55" becomes 55. Name and e-mail are trimmed; the
        // password is not.
        mPresenter.register(
            binding.edtRegisterName.text.toString().trim(),
            binding.edtRegisterEmail.text.toString().trim(),
            binding.dddCCP.selectedCountryCode.toInt(),
            phone(),
            binding.edtRegisterPassword.text.toString()
        )
    }

    /**
     * Digits only, and used both here and in openSmsValidation, so the request and the validation
     * screen get the same number: "(11) 98765-4321" gives "11987654321".
     */
    private fun phone() = binding.edtRegisterMobilePhone.text.toString().filter { it.isDigit() }

    /**
     * The e-mail is optional here, as the account is the phone; a typed one must be well formed.
     */
    private fun isFormValid(): Boolean {
        var valid = true
        // All three are checked without stopping at the first failure, so every empty field is
        // marked at once.
        for (field in listOf(binding.edtRegisterName, binding.edtRegisterMobilePhone, binding.edtRegisterPassword)) {
            if (field.text.toString().isBlank()) {
                field.error = getString(R.string.field_required)
                valid = false
            } else {
                field.error = null
            }
        }
        val email = binding.edtRegisterEmail.text.toString().trim()
        // An empty e-mail passes; a typed value that Utils.isEmailValid rejects gets the format
        // message.
        if (email.isNotEmpty() && !Utils.isEmailValid(email)) {
            binding.edtRegisterEmail.error = getString(R.string.incorrect_format)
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
     * The server sends the first code itself when the account is created, so the validation screen
     * (initiator REGISTER) waits for it; it then opens the phone login with these credentials.
     */
    override fun openSmsValidation(userId: UUID) {
        dialog.dismiss()
        val intent = Intent(this, UserSmsValidationActivity::class.java)
        intent.putExtra(UserSmsValidationActivity.EXTRA_INITIATOR, SmsValidationInitiator.REGISTER)
        intent.putExtra(UserSmsValidationActivity.EXTRA_USER_ID, userId)
        intent.putExtra(UserSmsValidationActivity.EXTRA_DDI, binding.dddCCP.selectedCountryCode.toInt())
        intent.putExtra(UserSmsValidationActivity.EXTRA_PHONE, phone())
        intent.putExtra(UserSmsValidationActivity.EXTRA_PASSWORD, binding.edtRegisterPassword.text.toString())
        startActivity(intent)
        // Finishing keeps this form out of the back stack behind the validation screen.
        finish()
    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        // The "operation_failed" marker becomes the localized text; any other message, such as the
        // server's reason, is shown as received.
        val message = if (msg == "operation_failed") getString(R.string.operation_failed) else msg
        Utils.showBasicDialog(this, getString(R.string.attention), message) {}
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
