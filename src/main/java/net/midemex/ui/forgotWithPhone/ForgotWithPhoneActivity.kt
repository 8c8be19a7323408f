/*
 * Lets a user start a password reset by phone: a country picker and phone field are checked
 * locally, then the presenter asks the server whether the number has an account. If it does, the
 * confirmation screen is opened for a result. A successful result carries a user id, which opens
 * the change-password screen and closes this one. The phone validity flag is written by a picker
 * listener that is only registered once the country list loads, and it is read by the form check.
 */
package net.midemex.ui.forgotWithPhone

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityForgotWithPhoneBinding
import net.midemex.model.CountryModel
import net.midemex.service.ConfigService
import net.midemex.service.UserService
import net.midemex.ui.changePassword.ChangePasswordActivity
import net.midemex.ui.forgotWithPhoneConfirmation.ForgotWithPhoneConfirmationActivity
import net.midemex.util.Constants
import net.midemex.util.Utils
import java.util.UUID

class ForgotWithPhoneActivity : AppCompatActivity(), ForgotWithPhoneMvpView {

    private lateinit var binding: ActivityForgotWithPhoneBinding
    private lateinit var mPresenter: ForgotWithPhonePresenter<ForgotWithPhoneMvpView>
    private lateinit var userService: UserService
    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService
    /**
     * True while the picker reports an invalid number. It stays false until getCountryList
     * registers the validity listener, so until then only isValidFullNumber guards the form.
     */
    private var errorPhone: Boolean = false;


    /**
     * Non-cancelable, so the user cannot tap again while a phone check is pending; it is dismissed
     * in the check's callback.
     */
    private lateinit var dialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityForgotWithPhoneBinding.inflate(layoutInflater, null, false)
        val view = binding.root
        setContentView(view)

        // In edge-to-edge mode this lifts the continue button by the system bars' bottom inset so
        // it clears the navigation bar. Returning CONSUMED stops the insets from being passed on
        // to the button's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnContinue) {
                v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = insets.bottom
            v.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService

        userService = UserService(dataManager, configService)

        this.mPresenter = ForgotWithPhonePresenter(this.dataManager, this.configService)
        this.mPresenter.onAttach(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.redefine_password)

        dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.loading))
        dialog.setCancelable(false)

        // Linking the field lets the picker judge the full number, which both isValidFullNumber
        // and the validity listener rely on.
        binding.dddCCP.registerCarrierNumberEditText(binding.edtPhone);
        getCountryList()
        // A missing config falls back to "55", while an empty value skips this block and leaves
        // the picker's own default in place.
        var defaultLingua = configService.getConfigWithName("lingua_padrao") ?: "55"
        if ( defaultLingua != "" ) {
            binding.dddCCP.setDefaultCountryUsingNameCode(Utils.getCountryNameCode(defaultLingua))
            binding.dddCCP.resetToDefaultCountry()
        }



        binding.btnContinue.setOnClickListener {
            onContinue()
        }

        paintTitle()
    }


    /**
     * Colors the recover_now text where it appears inside the longer forgot_pwd_recover_now title.
     * The span runs from its first index to that index plus its length.
     */
    private fun paintTitle() {
        var title = getString(R.string.forgot_pwd_recover_now)
        var spannableTitle = SpannableString(title)

        title = getString(R.string.recover_now)

        var startPosition = spannableTitle.indexOf(title)
        var endPosition = startPosition + title.length

        spannableTitle.setSpan(
            ForegroundColorSpan(getColor(R.color.colorPrimary)),
            startPosition,
            endPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvLoginTitle.setText(spannableTitle)
    }

    private fun onContinue() {
        if (isFormValid()) {
            // selectedCountryCode is the dialing code as a digit string, so it converts to an Int.
            val ddi = binding.dddCCP.selectedCountryCode.toInt()
            // Only a number that has an account is sent a code.
            dialog.show()
            mPresenter.checkPhoneExists(ddi, binding.edtPhone.text.toString()) { returned ->
                dialog.dismiss()
                if (returned.success) openPhoneConfirmation(ddi, binding.edtPhone.text.toString())
                else Utils.showBasicDialog(this, getString(R.string.attention),
                    if (returned.message == "operation_failed") getString(R.string.operation_failed) else returned.message) {}
            }
        }
    }

    /**
     * Both the listener flag and the picker's own check must pass; otherwise the field shows the
     * format error.
     */
    private fun isFormValid(): Boolean {
        if (!errorPhone && binding.dddCCP.isValidFullNumber())
            return true
        binding.edtPhone.error = resources.getString(R.string.incorrect_format)
        return false
    }

    private fun openPhoneConfirmation(ddi: Int, phone: String) {
        val intent = Intent(this, ForgotWithPhoneConfirmationActivity::class.java)
        intent.putExtra("ddi", ddi)
        intent.putExtra("phone", phone)
        // The confirmation screen gets "ddi" and "phone", and its answer comes back through
        // onActivityResult under this request code.
        startActivityForResult(intent, Constants.REQUEST_PHONE_CONFIRMATION)
    }

    private fun openChangePasswordActivity(userId: UUID) {

        val intent = Intent(this, ChangePasswordActivity::class.java)
        intent.putExtra(ChangePasswordActivity.EXTRA_USER_ID,userId)
        startActivity(intent)

        // Finishing means back from the change-password screen does not return to this form.
        finish()

    }

    /**
     * Restricts the picker's preferred countries to the server list, e.g. countries with dsSigla
     * "BR" and "PT" give "BR,PT,". An empty list changes nothing and registers no validity
     * listener.
     */
    private fun getCountryList() {
        userService.getCountryList { returned ->
            if (returned.dataList.isNotEmpty()) {
                var siglas = ""
                for (entry in returned.dataList) {
                    val country = entry as CountryModel
                    siglas += "${country.dsSigla},"
                }
                binding.dddCCP.setCountryPreference(siglas)
                binding.dddCCP.resetToDefaultCountry()
                binding.dddCCP.setPhoneNumberValidityChangeListener {
                    // Shows the error only once something has been typed, so an empty field is not
                    // flagged while the user is still picking a country.
                    errorPhone = !it;
                    if ( !it && binding.edtPhone.text.toString().isNotEmpty() ) {
                        binding.edtPhone.error = resources.getString(R.string.incorrect_format)
                    }
                };
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_PHONE_CONFIRMATION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Expects a Serializable UUID under "userId". A cancel or any other result does
                // nothing, so the user stays on this form.
                val userId = data.getSerializableExtra("userId") as UUID;
                openChangePasswordActivity(userId)
            }
        }
    }
}
