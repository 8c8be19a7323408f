package net.midemex.ui.termsOfUse

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityTermsOfUseBinding
import net.midemex.ui.main.MainActivity
import net.midemex.ui.welcome.WelcomeActivity

/**
 * Terms of use, shown once by the splash and again from the drawer. Accepting them is what ends
 * the splash's walk, so from there it goes on to the welcome or the main screen.
 */
class TermsOfUseActivity : AppCompatActivity() {

    lateinit var binding: ActivityTermsOfUseBinding
    private lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsOfUseBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        val configService = (application as MvpApp).configService

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.menu_terms)

        // The splash opens this screen without reading the setting, so a server that switches the
        // terms off is honoured here by passing the step at once.
        if (configService.getConfigWithName("mostra_termos_de_uso")?.toBoolean() == false) {
            // toBoolean is true only for "true" in any case, so any other value, "N" included,
            // skips the terms; a missing setting shows them.
            accept()
            return
        }

        // The terms are published on the portal the server names, as ForgotActivity uses it.
        val link = configService.getConfigWithName("link_perfil") ?: "https://portal.example"
        binding.txtTerms.text = getString(R.string.terms_of_use_text, link)

        // Accepting here goes through the same path as the skipped case above.
        binding.btnAccept.setOnClickListener { accept() }
    }

    private fun accept() {
        // Opened again from the drawer after the terms were accepted: the user only goes back.
        if (dataManager.getSeeTermsOfUse() == false) {
            finish()
            return
        }
        // Cleared before leaving, so every later opening only goes back.
        dataManager.setSeeTermsOfUse(false)
        // The same choice the splash makes once nothing is left to ask.
        val next = if (dataManager.loginModel.id.isNullOrEmpty()) WelcomeActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
