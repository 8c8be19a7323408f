/*
 * Logs in by country code, phone and password, and also offers the anonymous login. The account is
 * checked before the login, and validateAccount's answer picks the branch: success logs in, a
 * "not_found" data value offers registration, and anything else is an error. A successful login
 * comes back through onLoginSuccess. That method connects XMPP and stores the login through
 * UserService, and only then does the presenter finish and open the main screen. Every path that
 * ends a request dismisses the dialog that login() or anonymousLogin() showed.
 */
package net.midemex.ui.loginWithPhone

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityLoginWithPhoneBinding
import net.midemex.enums.SmsValidationInitiator
import net.midemex.service.UserService
import net.midemex.ui.forgotWithPhone.ForgotWithPhoneActivity
import net.midemex.ui.main.MainActivity
import net.midemex.ui.registerV2.RegisterV2Activity
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.util.Utils

/**
 * Phone and password login of the "v2" auth model, plus the anonymous login. The phone is checked
 * first, so an unknown number is offered a new account instead of an error.
 */
class LoginWithPhoneActivity : AppCompatActivity(), LoginWithPhoneMvpView {

    lateinit var binding: ActivityLoginWithPhoneBinding
    private lateinit var mPresenter: LoginWithPhonePresenter<LoginWithPhoneMvpView>
    /**
     * Built here with the same DataManager and ConfigService the presenter gets, and used only in
     * onLoginSuccess.
     */
    private lateinit var userService: UserService
    private lateinit var dataManager: DataManager
    private lateinit var dialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginWithPhoneBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        val configService = (application as MvpApp).configService
        userService = UserService(dataManager, configService)
        mPresenter = LoginWithPhonePresenter(dataManager, configService)
        // Attached before the extras block below, since an automatic login calls the presenter at
        // once.
        mPresenter.onAttach(this)

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        setSupportActionBar(binding.appBarLogin.toolbarLogin)
        supportActionBar?.title = getString(R.string.access_account)

        binding.dddCCP.registerCarrierNumberEditText(binding.edtPhone)
        // A missing config falls back to "55". An empty config skips the default, so the picker
        // keeps its own initial country.
        val defaultLingua = configService.getConfigWithName("lingua_padrao") ?: "55"
        if (defaultLingua != "") {
            binding.dddCCP.setDefaultCountryUsingNameCode(Utils.getCountryNameCode(defaultLingua))
            binding.dddCCP.resetToDefaultCountry()
        }

        binding.btnLogin.setOnClickListener { login() }
        binding.btnAnonymous.setOnClickListener { anonymousLogin() }
        binding.txtForgot.setOnClickListener { openForgotActivity() }
        binding.btnRegister.setOnClickListener { startActivity(Intent(this, RegisterV2Activity::class.java)) }

        // Back from the SMS validation with the credentials it was given: the phone is confirmed
        // now, so the login goes on by itself.
        intent.extras?.let { b ->
            if (b.containsKey(UserSmsValidationActivity.EXTRA_DDI)) binding.dddCCP.setCountryForPhoneCode(b.getInt(UserSmsValidationActivity.EXTRA_DDI))
            // Phone and password are filled even when absent, as empty text. A missing password
            // key then means no automatic login.
            binding.edtPhone.setText(b.getString(UserSmsValidationActivity.EXTRA_PHONE, ""))
            binding.edtPassword.setText(b.getString(UserSmsValidationActivity.EXTRA_PASSWORD, ""))
            // As on the e-mail login screen, the password key being present starts the login; its
            // value does not matter.
            if (b.containsKey(UserSmsValidationActivity.EXTRA_PASSWORD)) login()
        }
    }

    private fun login() {
        // Only digits are kept, so formatting never reaches the server. For example, "(11)
        // 91234-5678" becomes "11912345678".
        val phone = binding.edtPhone.text.toString().filter { it.isDigit() }
        val password = binding.edtPassword.text.toString()
        var valid = true

        if (phone.isEmpty()) {
            binding.edtPhone.error = getString(R.string.field_required)
            valid = false
        } else {
            binding.edtPhone.error = null
        }

        // Unlike the e-mail login, the password is always required here; there is no provider
        // origin that waives it.
        if (password.isEmpty()) {
            binding.edtPassword.error = getString(R.string.field_required)
            valid = false
        } else {
            binding.edtPassword.error = null
        }

        if (!valid) return

        // The picker's code as a number, for example "55" gives 55. The account check and the
        // login map both get this value.
        val ddi = binding.dddCCP.selectedCountryCode.toInt()
        dialog.show()
        // The dialog stays up across both the account check and the login. It is dismissed only
        // when an outcome reaches one of the view methods.
        mPresenter.validateAccount(ddi, phone) { returned ->
            when {
                // The login map's keys are ddi, password and phone. openSmsConfirmationActivity
                // reads userId, ddi, phone and password from the map it gets.
                returned.success -> mPresenter.startLogin(mapOf("ddi" to ddi, "password" to password, "phone" to phone))
                // Checked only after success failed, so "not_found" in data leads to the
                // registration offer, not an error dialog.
                returned.data == "not_found" -> askRegister(ddi, phone, password)
                else -> errorResponse(returned.message?.takeIf { it.isNotEmpty() } ?: "operation_failed")
            }
        }
    }

    private fun anonymousLogin() {
        dialog.show()
        // The IMEI is out of reach for apps, so the device's Android id stands for it.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // Goes as a plain map with the device id under "nrIMEI". An id the system does not return
        // is sent as empty text.
        mPresenter.sendAnonymousLogin(mapOf("nrIMEI" to deviceId))
    }

    /**
     * Finishes the session as LoginPresenter does for the e-mail login: the id is kept, XMPP
     * connects, and the stored login is loaded before the presenter opens the main screen.
     */
    override fun onLoginSuccess(id: UUID, idTemp: Int, jabberId: String, isAnonUser: Boolean) {
        // An anonymous session stores no id, and XMPP connects with the bare jabberId and an empty
        // second argument. A common user stores the id first, then connects with the extended
        // jabber address and idTemp as text.
        if (isAnonUser) {
            userService.connectXmpp(this, jabberId, "")
        } else {
            dataManager.saveId(id.toString())
            userService.connectXmpp(this, "$jabberId@xmpp.app.example/8.51", idTemp.toString())
        }
        // The login type passed is "anonimo" or "comum". The presenter finishes only inside this
        // callback, so the stored login is in place before the main screen opens.
        userService.setLoginDataV2(this, id, idTemp, if (isAnonUser) "anonimo" else "comum") { returned ->
            mPresenter.finishLogin(returned)
        }
    }

    /**
     * Unlike the e-mail login screen, this screen is not finished here. Back from validation
     * returns to this form.
     */
    override fun openConfirmationActivity(userId: UUID, ddi: Int, phone: String, pass: String) {
        dialog.dismiss()
        val intent = Intent(this, UserSmsValidationActivity::class.java)
        intent.putExtra(UserSmsValidationActivity.EXTRA_INITIATOR, SmsValidationInitiator.LOGIN)
        intent.putExtra(UserSmsValidationActivity.EXTRA_USER_ID, userId)
        intent.putExtra(UserSmsValidationActivity.EXTRA_DDI, ddi)
        intent.putExtra(UserSmsValidationActivity.EXTRA_PHONE, phone)
        intent.putExtra(UserSmsValidationActivity.EXTRA_PASSWORD, pass)
        startActivity(intent)
    }

    override fun errorResponse(code: String) {
        dialog.dismiss()
        // The presenter's codes become localized text; anything else is taken as a message and
        // shown as it is.
        val message = when (code) {
            "operation_failed" -> getString(R.string.operation_failed)
            "not_found" -> getString(R.string.not_found)
            else -> code
        }
        Utils.showBasicDialog(this, getString(R.string.attention), message) {}
    }

    /**
     * The same validation screen, from the login form map (userId, ddi, phone, password).
     */
    override fun openSmsConfirmationActivity(data: Map<String, Any?>) {
        // userId must be a UUID. ddi must read as an integer once printed, so 55 and "55" both
        // give 55. Phone and password are taken as text.
        openConfirmationActivity(data["userId"] as UUID, "${data["ddi"]}".toInt(), data["phone"].toString(), data["password"].toString())
    }

    override fun openRegisterActivity(ddi: Int, phone: String, password: String) {
        // The new account form starts with the phone and password already typed, under the keys
        // ddi, phone and password.
        val intent = Intent(this, RegisterV2Activity::class.java)
        intent.putExtra("ddi", ddi)
        intent.putExtra("phone", phone)
        intent.putExtra("password", password)
        startActivity(intent)
    }

    override fun openMainActivity(showAuthorizations: Boolean) {
        dialog.dismiss()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("showAuthorizations", showAuthorizations)
        // The welcome and login screens are left behind for good once a session exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * The dialog is dismissed before asking. Declining leaves the filled form, and accepting opens
     * registration while this screen stays underneath.
     */
    override fun askRegister(ddi: Int, phone: String, password: String) {
        dialog.dismiss()
        Utils.showConfirmDialog(this, getString(R.string.attention), getString(R.string.phone_not_registered),
            { openRegisterActivity(ddi, phone, password) }, {})
    }

    override fun openForgotActivity() {
        // Opens the phone-based recovery screen, not the e-mail one.
        startActivity(Intent(this, ForgotWithPhoneActivity::class.java))
    }
}
