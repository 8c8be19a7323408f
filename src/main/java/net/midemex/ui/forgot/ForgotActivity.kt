/*
 * Runs a password-recovery screen. A button tap shows a progress dialog, builds a request from the
 * typed email and the configured profile link, and passes it to a presenter that is attached in
 * onCreate. The presenter answers through one of three view callbacks, and each of them first
 * dismisses the dialog: errorResponse shows an alert, openLoginActivity shows a toast and then
 * opens login, and openConfirmationActivity opens confirmation. onCreate must run before a tap,
 * since it sets the presenter, the config service and the dialog.
 */
package net.midemex.ui.forgot

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityForgotBinding
import net.midemex.model.GenericModel
import net.midemex.service.ConfigService
import net.midemex.ui.confirmation.ConfirmationActivity
import net.midemex.ui.login.LoginActivity
import net.midemex.util.Utils

class ForgotActivity : AppCompatActivity(), ForgotMvpView {

    private lateinit var mForgotPresenter: ForgotPresenter<ForgotMvpView>
    lateinit var binding: ActivityForgotBinding
    /**
     * forgotPassword shows this dialog, and every presenter callback dismisses it, so each request
     * path ends with the dialog closed.
     */
    private lateinit var dialog: ProgressDialog
    lateinit var configService: ConfigService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotBinding.inflate(
            layoutInflater,
            null,
            false
        )
        setContentView(binding.root)

        // The presenter gets the application's data manager, and onAttach makes this activity the
        // view it reports back to.
        mForgotPresenter = ForgotPresenter((this.application as MvpApp).dataManager)
        mForgotPresenter.onAttach(this)

        configService = (application as MvpApp).configService

        dialog = ProgressDialog(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // Seta a sinalização
        supportActionBar?.setDisplayShowHomeEnabled(true) // Mostra a sinalização

        binding.btnRescue.setOnClickListener {
            forgotPassword()
        }

    }

    override fun openLoginActivity(msg: String) {
        dialog.dismiss()
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

        // A background thread waits one second so the toast can be read before login opens and
        // this screen finishes; an exception here is only printed.
        object : Thread() {
            override fun run() {
                try {
                    sleep(1000)

                    val intent =
                        Intent(this@ForgotActivity, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()

    }

    override fun openConfirmationActivity() {
        dialog.dismiss()

        val i = Intent(this, ConfirmationActivity::class.java)
        // The confirmation screen receives the email field's current text under the key "email".
        i.putExtra("email", binding.edtRescueEmail.text.toString())
        startActivity(i)

    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        Utils.showBasicDialog(this, getString(R.string.attention), msg) { }
    }

    private fun forgotPassword() {
        dialog.setMessage(getString(R.string.loading))
        dialog.show()

        val data = HashMap<String, String>()

        data["dsEmail"] = binding.edtRescueEmail.text.toString()
        var baseUrl = configService.getConfigWithName("link_perfil") ?: "https://portal.example"
        // Remove o protocolo da URL
        baseUrl = baseUrl.replace("http://", "").replace("https://", "")
        data["dsDns"] = baseUrl

        // GenericModel().esqueceuaSenha turns the map of dsEmail and dsDns into the envelope that
        // the presenter sends.
        val genericEnvelope = GenericModel().esqueceuaSenha(data)

        mForgotPresenter.sendRequest(genericEnvelope)

    }

    /**
     * The toolbar's up arrow acts as the back button and reports the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
