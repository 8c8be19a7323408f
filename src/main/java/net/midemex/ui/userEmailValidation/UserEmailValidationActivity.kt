/*
 * Creates the presenter with the app's DataManager and ConfigService, attaches itself as its view,
 * and sends a first code right away. Resend and validate both show the progress dialog and call
 * the presenter, and each presenter answer (codeSent, emailValidated or errorResponse) dismisses
 * it. A successful validation sets the result and closes the screen.
 */
package net.midemex.ui.userEmailValidation

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityUserEmailValidationBinding
import net.midemex.util.Utils

/**
 * Confirms the company e-mail (extra "email") of the user (extra "userId", a UUID): a code is
 * sent there on opening and typed back here. Answers RESULT_OK with the confirmed "email".
 */
class UserEmailValidationActivity : AppCompatActivity(), UserEmailValidationMvpView {

    lateinit var binding: ActivityUserEmailValidationBinding
    private lateinit var mPresenter: UserEmailValidationPresenter<UserEmailValidationMvpView>
    /**
     * Shared by sending and validating; every view callback dismisses it.
     */
    private lateinit var dialog: ProgressDialog
    private lateinit var userId: UUID
    /**
     * Empty when the extra is missing; it is both the address the codes go to and the value
     * returned on success.
     */
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserEmailValidationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val app = application as MvpApp
        mPresenter = UserEmailValidationPresenter(app.dataManager, app.configService)
        mPresenter.onAttach(this)

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.company_email)

        email = intent.getStringExtra("email") ?: ""
        // CompanyProfileActivity always puts the id as a UUID.
        userId = intent.getSerializableExtra("userId") as UUID
        binding.txtMessage.text = getString(R.string.email_code_sent, email)

        binding.txtResend.setOnClickListener { sendCode() }
        binding.btnValidate.setOnClickListener { validate() }

        sendCode()
    }

    private fun sendCode() {
        dialog.show()
        mPresenter.sendCode(this, userId, email)
    }

    private fun validate() {
        val code = binding.edtCode.text.toString().trim()
        // An empty code is refused on the spot, with no request sent.
        if (code.isEmpty()) {
            binding.edtCode.error = getString(R.string.field_required)
            return
        }
        // Cleared so that an earlier error does not linger once a code is entered.
        binding.edtCode.error = null
        dialog.show()
        mPresenter.validateCode(this, userId, code)
    }

    override fun codeSent(msg: String) {
        dialog.dismiss()
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    override fun emailValidated() {
        dialog.dismiss()
        setResult(RESULT_OK, Intent().putExtra("email", email))
        finish()
    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        // The server message, possibly empty, is shown in a dialog, and the screen stays open for
        // another try.
        Utils.showBasicDialog(this, getString(R.string.attention), msg) {}
    }

    override fun onSupportNavigateUp(): Boolean {
        // Leaves through the back dispatcher; this path never calls setResult.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
