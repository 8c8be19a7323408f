/*
 * Runs the e-mail login and the anonymous login, and hands each one to LoginPresenter while a
 * progress dialog is shown. Every outcome comes back through a LoginMvpView method, and each of
 * those methods dismisses the dialog first. The form fields and the loginOrigin, name and
 * providerUserId fields together make the map sent to startLogin. openSmsConfirmationActivity
 * reads the same keys to pass the credentials on. When the screen starts with a password extra, it
 * fills the form and logs in at once, with no tap.
 */
package net.midemex.ui.login

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityLoginBinding
import net.midemex.enums.SmsValidationInitiator
import net.midemex.model.GenericModel
import net.midemex.ui.confirmation.ConfirmationActivity
import net.midemex.ui.forgot.ForgotActivity
import net.midemex.ui.main.MainActivity
import net.midemex.ui.register.RegisterActivity
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.util.Utils

/**
 * E-mail and password login of the "v1" auth model, plus the anonymous login. The SMS validation
 * comes back here with the credentials it was given, and the login then runs by itself.
 */
class LoginActivity : AppCompatActivity(), LoginMvpView {

    lateinit var binding: ActivityLoginBinding
    /**
     * Created and attached in onCreate, before the extras are read, because an automatic login
     * calls it right away.
     */
    private lateinit var mLoginPresenter: LoginPresenter<LoginMvpView>
    private lateinit var dialog: ProgressDialog

    /**
     * "1" is the app's own account; another origin (a social sign-in) is vouched for by its
     * provider and needs no password.
     */
    private var loginOrigin = "1"
    /**
     * name and providerUserId stay empty unless the screen was started with the matching extras.
     * They travel in the login map and on to the SMS validation screen.
     */
    private var name = ""
    private var providerUserId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val app = application as MvpApp
        mLoginPresenter = LoginPresenter(app.dataManager, app.configService)
        // Attached before the extras block below, since login() may run from there and reach the
        // presenter.
        mLoginPresenter.onAttach(this)

        // Built before the extras block, because login() shows it.
        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        setSupportActionBar(binding.appBarLogin.toolbarLogin)
        supportActionBar?.title = getString(R.string.access_account)

        binding.btnLogin.setOnClickListener { login() }
        binding.btnAnonymous.setOnClickListener { anonymousLogin() }
        binding.txtForgot.setOnClickListener { startActivity(Intent(this, ForgotActivity::class.java)) }
        binding.btnRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }

        intent.extras?.let { b ->
            binding.edtLoginEmail.setText(b.getString(UserSmsValidationActivity.EXTRA_EMAIL, ""))
            binding.edtLoginPassword.setText(b.getString(UserSmsValidationActivity.EXTRA_PASSWORD, ""))
            // An empty or missing origin falls back to "1". That makes the password required
            // again.
            loginOrigin = b.getString(UserSmsValidationActivity.EXTRA_LOGIN_ORIGIN, "").ifEmpty { "1" }
            name = b.getString(UserSmsValidationActivity.EXTRA_NAME, "")
            providerUserId = b.getString(UserSmsValidationActivity.EXTRA_PROVIDER_USER, "")
            // The key being present is what triggers the login, not its value. An empty password
            // still starts login(), whose check then stops it when the origin is "1".
            if (b.containsKey(UserSmsValidationActivity.EXTRA_PASSWORD)) login()
        }
    }

    private fun login() {
        // The e-mail is trimmed. The password is sent exactly as typed, spaces included.
        val email = binding.edtLoginEmail.text.toString().trim()
        val password = binding.edtLoginPassword.text.toString()
        var valid = true

        if (email.isEmpty()) {
            binding.edtLoginEmail.error = getString(R.string.field_required)
            valid = false
        } else {
            binding.edtLoginEmail.error = null
        }

        // Only the app's own account needs a password. For example, origin "2" with an empty
        // password passes this check and is sent.
        if (password.isEmpty() && loginOrigin == "1") {
            binding.edtLoginPassword.error = getString(R.string.field_required)
            valid = false
        } else {
            binding.edtLoginPassword.error = null
        }

        // Both fields are checked before returning, so both errors show at once.
        if (!valid) return

        dialog.show()
        // These keys are the ones openSmsConfirmationActivity reads back to fill the validation
        // screen's extras.
        val data = hashMapOf<String, Any?>(
            "dsLogin" to email,
            "dsSenha" to password,
            "cdTipoLoginOrigem" to loginOrigin,
            "dsNome" to name,
            "providerUserId" to providerUserId
        )
        mLoginPresenter.startLogin(data, this)
    }

    private fun anonymousLogin() {
        dialog.show()
        // The server keeps one anonymous account per device; the IMEI is out of reach for apps,
        // so the device's Android id stands for it.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // The anonymous login goes as a ready envelope with only the device id under "nrIMEI". An
        // id the system does not return is sent as empty text.
        mLoginPresenter.sendAnonymousLogin(this, GenericModel().loginAnonimo(mapOf("nrIMEI" to deviceId)))
    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        // The presenter may pass the code "operation_failed" in place of text. That code becomes
        // the localized message; any other string is shown as it is.
        val message = if (msg == "operation_failed") getString(R.string.operation_failed) else msg
        Utils.showBasicDialog(this, getString(R.string.attention), message) {}
    }

    override fun openRegisterActivity(name: String, login: String, cdTipoLoginOrigem: String, providerUserId: String) {
        dialog.dismiss()
        val intent = Intent(this, RegisterActivity::class.java)
        // The unknown account's data goes to registration, so its form starts filled with name,
        // e-mail, origin and provider id.
        intent.putExtra("name", name)
        intent.putExtra("email", login)
        intent.putExtra("cdTipoLoginOrigem", cdTipoLoginOrigem)
        intent.putExtra("providerUserId", providerUserId)
        startActivity(intent)
    }

    override fun openConfirmationActivity() {
        dialog.dismiss()
        val intent = Intent(this, ConfirmationActivity::class.java)
        // Takes the e-mail from the field, trimmed as login() trims it, because the confirmation
        // screen is told which address to check.
        intent.putExtra("email", binding.edtLoginEmail.text.toString().trim())
        startActivity(intent)
    }

    /**
     * The validation screen opens a new login screen with these credentials when it is done, so
     * this one steps aside.
     */
    override fun openSmsConfirmationActivity(data: Map<String, Any?>) {
        dialog.dismiss()
        val intent = Intent(this, UserSmsValidationActivity::class.java)
        // The LOGIN initiator tells the validation screen to return here with these extras. This
        // screen's onCreate then logs in by itself.
        intent.putExtra(UserSmsValidationActivity.EXTRA_INITIATOR, SmsValidationInitiator.LOGIN)
        intent.putExtra(UserSmsValidationActivity.EXTRA_EMAIL, data["dsLogin"].toString())
        intent.putExtra(UserSmsValidationActivity.EXTRA_LOGIN_ORIGIN, data["cdTipoLoginOrigem"].toString())
        intent.putExtra(UserSmsValidationActivity.EXTRA_NAME, data["dsNome"].toString())
        intent.putExtra(UserSmsValidationActivity.EXTRA_PASSWORD, data["dsSenha"].toString())
        intent.putExtra(UserSmsValidationActivity.EXTRA_PROVIDER_USER, data["providerUserId"].toString())
        startActivity(intent)
        finish()
    }

    override fun openMainActivity(showAuthorizations: Boolean) {
        dialog.dismiss()
        val intent = Intent(this, MainActivity::class.java)
        // MainActivity's handleIntent reads this flag and asks for the user's client accounts when
        // it is true.
        intent.putExtra("showAuthorizations", showAuthorizations)
        // The welcome and login screens are left behind for good once a session exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
