/*
 * Shows the welcome screen, where the user picks between creating an account and signing in.
 * Before any button works, onCreate reads the "modelo_auth_usuario" setting from the app's
 * configService into authModel. Both open methods then compare authModel with
 * UserAuthModel.PHONE.type and start the phone-based screen on a match, or the default screen
 * otherwise.
 */
package net.midemex.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityWelcomeBinding
import net.midemex.enums.UserAuthModel
import net.midemex.ui.login.LoginActivity
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import net.midemex.ui.register.RegisterActivity
import net.midemex.ui.registerV2.RegisterV2Activity

class WelcomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityWelcomeBinding
    /**
     * The default "v1" stays when the config lookup returns null. Any value other than the PHONE
     * type sends both buttons to the non-phone screens.
     */
    var authModel = "v1"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityWelcomeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        (application as MvpApp).configService.getConfigWithName("modelo_auth_usuario")?.let { authModel = it }

        // Because enableEdgeToEdge lets content draw under the system bars, the button's bottom
        // margin is set to the bar height, for example 48 px, to keep it tappable. The insets are
        // returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnCreateAcc) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = v.layoutParams as MarginLayoutParams
            params.bottomMargin = systemBars.bottom
            v.layoutParams = params
            insets
        }
        binding.btnCreateAcc.setOnClickListener { _ ->
            openRegisterActivity()
        }
        binding.btnAccessAcc.setOnClickListener { _ ->
            openLoginActivity()
        }
        binding.txtWelcome.text = getString(
            R.string.welcome_to,
            "Example Taxi Co"
        )


    }

    fun openLoginActivity() {
        var i = Intent(
            this@WelcomeActivity,
            LoginActivity::class.java
        )

        // The comparison is exact and case-sensitive, so a config value that differs only in case
        // falls back to LoginActivity.
        if (authModel.equals(UserAuthModel.PHONE.type)) {
            i = Intent(
                this@WelcomeActivity,
                LoginWithPhoneActivity::class.java
            )
        }

        // If the chosen login screen is already in the task, the screens above it are finished and
        // that instance is reused instead of stacking a new one. The register launch below sets no
        // such flags.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        startActivity(i)
    }


    fun openRegisterActivity() {
        var i = Intent(
            this@WelcomeActivity,
            RegisterActivity::class.java
        )

        if (authModel.equals(UserAuthModel.PHONE.type)) {
            i = Intent(
                this@WelcomeActivity,
                RegisterV2Activity::class.java
            )
        }

        startActivity(i)
    }
}
