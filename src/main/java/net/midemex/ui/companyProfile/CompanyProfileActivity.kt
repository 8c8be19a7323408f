/*
 * Collects a company authorization email, sends it through the presenter and, once the server
 * accepts it, hands off to email validation before returning RESULT_OK to the caller. onCreate
 * builds the views, takes DataManager and ConfigService from the application, attaches the
 * presenter and fills the field from the stored login data. onContinue either finishes at once
 * when nothing changed, or validates and starts the request behind a progress dialog that error()
 * or openEmailValidation() later closes. A successful validation result writes the returned email
 * and the confirmed flag into the login data and finishes the screen.
 */
package net.midemex.ui.companyProfile

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.UUID
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityCompanyProfileBinding
import net.midemex.helpers.ProgressDialog
import net.midemex.service.ConfigService
import net.midemex.ui.userEmailValidation.UserEmailValidationActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

class CompanyProfileActivity : AppCompatActivity(), CompanyProfileMvpView {

    private lateinit var binding: ActivityCompanyProfileBinding
    private lateinit var dialog: Dialog
    private lateinit var mPresenter: CompanyProfilePresenter<CompanyProfileMvpView>
    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService
    /**
     * Email loaded from the login data at start; it stays empty when none is stored, which turns
     * off the shortcut in onContinue.
     */
    private var oldEmail = ""

    /**
     * Registered as a field so it exists before the activity is started, as the Activity Result
     * API requires; any result other than RESULT_OK leaves the screen open.
     */
    private val emailValidationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val dataLogin = dataManager.loginModel
            // With no returned intent the email the presenter already saved is kept; an intent
            // lacking an "email" extra sets it to null.
            result.data?.let {
                dataLogin.emailAutorizacao = it.getStringExtra("email")
            }
            dataLogin.emailAutorizacaoConfirmado = true
            dataManager.setDataLogin(dataLogin)
            Toast.makeText(this, R.string.operation_success, Toast.LENGTH_LONG).show()
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge lets content draw under the system bars, which is why the insets listener
        // below moves the buttons.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityCompanyProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.company_profile)
            setLogo(R.drawable.logo_inicio_sm)
        }

        dialog = ProgressDialog.progressDialog(this)
        // Not cancelable, so the user cannot dismiss it while the request runs.
        dialog.setCancelable(false)

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService

        mPresenter = CompanyProfilePresenter(dataManager, configService)
        mPresenter.onAttach(this)

        binding.btnContinue.setOnClickListener { onContinue() }
        binding.btnBack.setOnClickListener { finish() }

        dataManager.loginModel.emailAutorizacao?.let {
            oldEmail = it
            binding.edtEmail.setText(it)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom margin equals the system bar inset, keeping the buttons above the
            // navigation bar; the insets are returned unconsumed.
            binding.ltButtons.layoutParams = (binding.ltButtons.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = insets.bottom
            }
            windowInsets
        }
    }

    private fun onContinue() {
        if (oldEmail.isNotEmpty() &&
            oldEmail == binding.edtEmail.text.toString() &&
            dataManager.loginModel.emailAutorizacaoConfirmado
        ) {
            Toast.makeText(this, R.string.operation_success, Toast.LENGTH_SHORT).show()
            setResult(RESULT_OK)
            finish()
            return
        }

        if (isFormValid()) {
            dialog.show()
            val uuid = dataManager.loginModel.uuid
            mPresenter.saveCompanyEmail(uuid, binding.edtEmail.text.toString())
        }
    }

    /**
     * An empty or malformed address puts the required-field error on the input, and onContinue
     * then sends nothing.
     */
    private fun isFormValid(): Boolean = if (binding.edtEmail.text.toString().isNotEmpty() &&
        Utils.isEmailValid(binding.edtEmail.text.toString())) {
        binding.edtEmail.error = null
        true
    } else {
        binding.edtEmail.error = getString(R.string.field_required)
        false
    }

    override fun error(code: String) {
        dialog.cancel()
        // Other codes only close the dialog, with no message.
        if (code == "operation_failed") {
            Toast.makeText(this, getString(R.string.operation_failed), Toast.LENGTH_LONG).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same handling as the launcher callback, for a result delivered through the older
        // request-code path.
        if (requestCode == Constants.REQUEST_VALIDATE_EMAIL_CODE && resultCode == RESULT_OK) {
            val dataLogin = dataManager.loginModel
            data?.let {
                dataLogin.emailAutorizacao = it.getStringExtra("email")
            }
            dataLogin.emailAutorizacaoConfirmado = true
            dataManager.setDataLogin(dataLogin)
            Toast.makeText(this, R.string.operation_success, Toast.LENGTH_LONG).show()
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun openEmailValidation(userId: UUID, authorizationEmail: String) {
        dialog.cancel()
        val intent = Intent(this, UserEmailValidationActivity::class.java).apply {
            putExtra("email", authorizationEmail)
            // The UUID goes in as a Serializable extra.
            putExtra("userId", userId)
        }
        emailValidationLauncher.launch(intent)
    }

    override fun success(status: Int, code: String, message: String) {
        // Not used here, but required by interface
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        // A reply that comes after the screen is gone finds no view to act on.
        mPresenter.onAttach(null)
        super.onDestroy()
    }
}
