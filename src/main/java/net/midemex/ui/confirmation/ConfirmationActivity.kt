/*
 * Shows the address from the "email" extra in a message and resends the confirmation e-mail when
 * the button is tapped. The screen attaches itself to ConfirmationPresenter in onCreate and
 * implements the two callbacks, which close the progress dialog and show the outcome. resend
 * builds the request from the address and the portal host, which is read from config and has its
 * scheme removed.
 */
package net.midemex.ui.confirmation

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityConfirmationBinding
import net.midemex.model.GenericModel
import net.midemex.service.ConfigService
import net.midemex.util.Utils

/**
 * Tells an account that its e-mail (extra "email") is still to be confirmed, and sends the
 * confirmation e-mail again on request.
 */
class ConfirmationActivity : AppCompatActivity(), ConfirmationMvpView {

    lateinit var binding: ActivityConfirmationBinding
    private lateinit var mPresenter: ConfirmationPresenter<ConfirmationMvpView>
    private lateinit var configService: ConfigService
    private lateinit var dialog: ProgressDialog
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val app = application as MvpApp
        configService = app.configService
        mPresenter = ConfirmationPresenter(app.dataManager)
        // Attached before the button is wired, so a reply always finds a view to report to.
        mPresenter.onAttach(this)

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.email)

        email = intent.getStringExtra("email") ?: ""
        binding.txtMessage.text = getString(R.string.email_confirmation_sent, email)

        binding.btnResend.setOnClickListener { resend() }
    }

    private fun resend() {
        dialog.show()
        // The link in the e-mail points at the portal, named without protocol as ForgotActivity
        // sends it.
        val baseUrl = (configService.getConfigWithName("link_perfil") ?: "https://portal.example")
            .replace("http://", "").replace("https://", "")
        mPresenter.resendEmail(GenericModel().reenviarEmailConfirmacao(mapOf("dsEmail" to email, "dsDns" to baseUrl)))
    }

    override fun successResponse(msg: String) {
        dialog.dismiss()
        // An empty server message falls back to the generic success text.
        Toast.makeText(this, msg.ifEmpty { getString(R.string.operation_success) }, Toast.LENGTH_LONG).show()
    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        // "operation_failed" is a marker from the presenter and becomes the localized text; any
        // other message is the server's own and is shown as it is.
        val message = if (msg == "operation_failed") getString(R.string.operation_failed) else msg
        Utils.showBasicDialog(this, getString(R.string.attention), message) {}
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like the back button, so any back handling registered on the dispatcher also
        // applies here.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
