/*
 * Collects a coupon or voucher code from the user, checks it locally, and asks the presenter to
 * look it up on the server. The result then goes back to the calling screen through setResult.
 * onCreate has to attach the presenter before onContinue can run. onCreate also picks the toolbar
 * title and the field hint from remote config, falling back to string resources. The lookup's
 * callback re-enables the button and either finishes with a CouponVoucher extra or shows the
 * server's message in a dialog.
 */
package net.midemex.ui.addCouponVoucher

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityAddCouponVoucherBinding
import net.midemex.enums.AuthorizationType
import net.midemex.helpers.ProgressDialog
import net.midemex.model.CouponVoucher
import net.midemex.model.GetVoucherModel
import net.midemex.service.ConfigService
import net.midemex.util.Constants
import net.midemex.util.Utils
import java.util.Arrays.copyOf

class AddCouponVoucherActivity : AppCompatActivity(), AddCouponVoucherMvpView {

    lateinit var binding: ActivityAddCouponVoucherBinding
    private lateinit var mPresenter: AddCouponVoucherPresenter<AddCouponVoucherMvpView>
    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCouponVoucherBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService
        val title: String = getString(R.string.add_coupon_voucher)
        val hint: String = getString(R.string.type_coupon_voucher_code)
        mPresenter = AddCouponVoucherPresenter(dataManager = dataManager)
        mPresenter.onAttach(this)

        // A config value replaces the default text only when it is non-null and non-empty, so an
        // empty config entry still shows the resource string.
        val fixedTitle: String? = configService.getConfigWithName("titulo_btn_cupom_voucher")
        val fixedHint: String? = configService.getConfigWithName("titulo_edt_cupom_voucher")

        val title_final: String = if (fixedTitle != null && fixedTitle.isNotEmpty()) {
            fixedTitle
        } else {
            title
        }
        val hint_final: String = if (fixedHint != null && fixedHint.isNotEmpty()) {
            fixedHint
        } else {
            hint
        }
        binding.textInputLayout.hint = hint_final
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
            ab.title = title_final
        }
        binding.btnContinue.setOnClickListener {
            onContinue()
        }

        // Append an all-caps filter to the field's existing filters
        val currentFilters: Array<InputFilter> = binding.formCode.filters
        // copyOf grows the array by one slot, filled with null, and the next line puts the
        // all-caps filter there; filters already on the field are kept.
        val filters = copyOf(currentFilters, currentFilters.size + 1)
        filters[currentFilters.size] = InputFilter.AllCaps()
        binding.formCode.filters = filters
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes without calling setResult, so the caller gets no coupon extra.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Validation runs in order: empty, then too short. For example, "AB1" (3 chars) gets the
     * minimum-length error, while "AB12" goes on to the server lookup.
     */
    fun onContinue() {
        binding.formCode.error = null
        val code: String = binding.formCode.text.toString()

        when {
            code.isEmpty() -> {
                binding.formCode.error = getString(R.string.field_required)
                binding.formCode.requestFocus()
            }

            code.length < 4 -> {
                binding.formCode.error = getString(R.string.code_min_chars, "4")
                binding.formCode.requestFocus()
            }

            else -> {
                // The button stays disabled while a lookup is pending so repeated taps can't send
                // duplicate requests; the callback re-enables it on both success and failure.
                binding.btnContinue.isEnabled = false
                val alertDialog = ProgressDialog.progressDialog(this@AddCouponVoucherActivity)
                alertDialog.show()
                mPresenter.getVoucher(this, code) {
                    // Dismissing the dialog is skipped when the activity is already finishing,
                    // since its window may be gone by the time the response arrives.
                    if (!isFinishing) alertDialog.dismiss()
                    binding.btnContinue.isEnabled = true

                    if (it.success) {
                        // Relies on the callback putting the lookup result as the only entry of
                        // dataList when success is true.
                        val returnModel: GetVoucherModel = it.dataList[0] as GetVoucherModel
                        val couponVoucher = CouponVoucher()
                        couponVoucher.clientId = returnModel.cdPessoaCliente
                        couponVoucher.authorizationId = returnModel.cdPessoaAutorizado
                        couponVoucher.description = returnModel.dsCodigoVoucher
                        // Any authorized-person type code other than the voucher type is treated
                        // as a coupon.
                        couponVoucher.authorizationType =
                            if (returnModel.cdTipoPessoaAutorizado == AuthorizationType.VOUCHER.type) {
                                AuthorizationType.VOUCHER
                            } else {
                                AuthorizationType.COUPON
                            }
                        val intent = Intent()
                        intent.putExtra("couponVoucher", couponVoucher)
                        // The caller reads the "couponVoucher" extra when it gets this result
                        // code.
                        setResult(Constants.RESULT_ADD_COUPON_VOUCHER_CODE, intent)
                        finish()
                    } else {
                        // On failure the activity stays open, so the user can correct the code and
                        // try again.
                        Utils.showBasicDialog(
                            this,
                            getString(R.string.attention),
                            it.message
                        ) { }
                    }
                }
            }
        }
    }
}
