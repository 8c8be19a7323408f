/*
 * Screen where a user sets a new password: it reads the target user's UUID from the launching
 * intent, checks that both password fields are filled and equal, and hands the password to
 * ChangePasswordPresenter, which answers through a callback with a ReturnModel. A non-cancelable
 * progress dialog covers the screen while the request runs. On success a full-screen dialog is
 * shown and, once it finishes, the login-by-phone screen is reopened; on failure a toast shows the
 * error. onCreate must run first because it sets every lateinit field that the click handlers use.
 */
package net.midemex.ui.changePassword

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import java.util.UUID

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.RedirectFullScreenDialog
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityChangePasswordBinding
import net.midemex.service.ConfigService
import net.midemex.service.UserService
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity

class ChangePasswordActivity : AppCompatActivity(), ChangePasswordMvpView {

    private lateinit var binding: ActivityChangePasswordBinding
    private lateinit var mPresenter: ChangePasswordPresenter<ChangePasswordMvpView>
    /**
     * Shown just before the request is sent and cancelled as the first step of the presenter
     * callback, so the user cannot interact while waiting.
     */
    private lateinit var dialog: ProgressDialog
    private lateinit var dataManager : DataManager
    private lateinit var configService : ConfigService
    private lateinit var userService: UserService

    /**
     * Holds the string form of the UUID read from EXTRA_USER_ID; onConfirm parses it back into a
     * UUID before calling the presenter.
     */
    var userId: String = ""

    companion object {
        /**
         * Intent extra key whose value must be a Serializable UUID, because onCreate casts it to
         * UUID directly.
         */
        var EXTRA_USER_ID = "userId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService
        userService = UserService(dataManager, configService)
        mPresenter = ChangePasswordPresenter(dataManager, configService)
        mPresenter.onAttach(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.redefine_password)
        }

        // Keep the bottom group above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.groupBottom) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomPadding = systemBars.bottom

            v.updatePadding(bottom = bottomPadding)
            // Returning CONSUMED stops these insets from being passed on to the group's children.
            WindowInsetsCompat.CONSUMED
        }

        paintTitle()

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))
        dialog.setCancelable(false)

        val bundle = intent.extras
        if (bundle != null && bundle.containsKey(EXTRA_USER_ID)) {
            userId = (bundle.getSerializable(EXTRA_USER_ID) as UUID).toString()
        }

        binding.btnConfirm.setOnClickListener { onConfirm() }
        binding.btnBack.setOnClickListener { openLoginActivity() }
    }

    fun openLoginActivity() {
        // With CLEAR_TOP plus SINGLE_TOP, an existing login activity in the task has everything
        // above it removed and receives this intent instead of being recreated; finish() then
        // drops this screen.
        val intent = Intent(this, LoginWithPhoneActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        startActivity(intent)
        finish()
    }

    /**
     * Colours only the "recover now" part of the title label; that text must appear inside the
     * full label, otherwise indexOf returns -1 and setSpan rejects the range.
     */
    private fun paintTitle() {
        val fullLabel = getString(R.string.forgot_pwd_recover_now)
        val spannable = SpannableString(fullLabel)
        val clickableSubstring = getString(R.string.recover_now)
        val startIndex = fullLabel.indexOf(clickableSubstring)
        // The end index is exclusive: a substring starting at 10 with length 8 is coloured from 10
        // up to, but not including, 18.
        val endIndex = startIndex + clickableSubstring.length
        val color = getColor(R.color.colorPrimary)

        spannable.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvLoginTitle.text = spannable
    }

    private fun onConfirm() {
        if (isFormValid()) {
            dialog.show()

            val password = binding.edtPassword.text.toString()
            val userIdUUID = UUID.fromString(userId)

            mPresenter.changePassword(userIdUUID, password) { returnModel ->
                dialog.cancel()
                if (returnModel.success) {
                    val msg = getString(R.string.new_pwd_create_success)
                    val fullscreen = RedirectFullScreenDialog.newInstance(
                        R.drawable.round_verified_24dp,
                        msg,
                        5
                    )

                    fullscreen.setOnFinished {
                        openLoginActivity()
                    }

                    fullscreen.show(supportFragmentManager, "redirect_fullscreen")
                }

                else
                {
                    // "operation_failed" is the presenter's generic failure key and is replaced by
                    // a localized string; any other message comes from the server and is shown
                    // unchanged.
                    val msgError =
                        if (returnModel.message == "operation_failed")
                            getString(R.string.operation_failed)
                        else
                            returnModel.message

                    Toast.makeText(this, msgError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Checks both fields separately so each empty one shows its own error, and clears errors that
     * no longer apply.
     */
    private fun isFormValid(): Boolean {
        val password = binding.edtPassword.text.toString()
        val passwordConfirm = binding.edtPasswordConfirm.text.toString()
        var valid = true

        if (password.isEmpty()) {
            binding.edtPassword.error = getString(R.string.field_required)
            valid = false
        }
        else{
            binding.edtPassword.error = null
        }

        if (passwordConfirm.isEmpty()) {
            binding.edtPasswordConfirm.error = getString(R.string.field_required)
            valid = false
        }
        else{
            binding.edtPasswordConfirm.error = null
        }

        // The mismatch check runs only when both fields are filled and overwrites the confirm
        // field's error; for example "abc" and "abd" give no required-field errors but still
        // return false here.
        if (password.isNotEmpty() && passwordConfirm.isNotEmpty() && password != passwordConfirm) {
            binding.edtPasswordConfirm.error = getString(R.string.password_not_match)
            return false
        }

        return valid
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
