/*
 * Loads payment methods through AttendanceService, groups them into PaymentModel sections and
 * shows them in a PaymentAdapter on the activity's RecyclerView. getPayments stores the activity
 * and service and shows a loading state; its callback runs setPayments, which builds one flat list
 * of headers and sections. Taps come back through selectPayment. It either stores the choice in
 * attendanceService and finishes with RESULT_PAYMENT_CODE, or starts a company profile or credit
 * card screen whose result PaymentActivity handles. getPayments must run before selectPayment,
 * since it sets the lateinit attendanceService.
 */
package net.midemex.ui.payment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.PaymentAdapter
import net.midemex.data.DataManager
import net.midemex.enums.UserAuthModel
import net.midemex.model.CreditCardModel
import net.midemex.model.PaymentMethod
import net.midemex.model.PaymentModel
import net.midemex.model.ReturnModel
import net.midemex.service.AttendanceService
import net.midemex.service.CreditCardService
import net.midemex.ui.base.BasePresenter
import net.midemex.ui.companyProfile.CompanyProfileActivity
import net.midemex.ui.creditCard.CreditCardActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

class PaymentPresenter<V: PaymentMvpView>(
    dataManager: DataManager,
): BasePresenter<V>(dataManager), PaymentMvpPresenter<V> {

    /**
     * Replaced by the real screen in getPayments. All later resource, binding and result calls go
     * through it.
     */
    var mActivity = PaymentActivity()
    /**
     * Sections whose first method's type equals the pay_on_app string go here; all others go to
     * myListTaxi.
     */
    private val myListAPP = mutableListOf<PaymentModel>()
    private val myListTaxi = mutableListOf<PaymentModel>()
    lateinit var attendanceService: AttendanceService
    lateinit var creditCardService: CreditCardService

    /**
     * Set only on the path that opens CreditCardActivity, so PaymentActivity can copy it after
     * that screen returns.
     */
    var selectedPayment = PaymentMethod()

    override fun getPayments(activity: PaymentActivity) {
        mActivity = activity
        val service = (activity.application as MvpApp).attendanceService
        attendanceService = service
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                // The loading state is shown on the main thread before the service call is made
                // from the IO coroutine.
                Utils.loading(mActivity)
            }
            service.getPayments(activity) {
                setPayments(it, activity)
            }
        }
    }

    private fun setPayments(returned: ReturnModel, activity: PaymentActivity) {
        // Utils.noData is reached when the call failed or returned no methods. Only a successful,
        // non-empty result returns early after Utils.loaded.
        if (returned.success) {
            val configService = (activity.application as MvpApp).configService
            if (returned.dataList.isNotEmpty()) {
                val methodsMap = mutableMapOf<String,MutableList<PaymentMethod>>()

                for (p in returned.dataList as MutableList<PaymentMethod>) {

                    // The section key is the group name when there is one, otherwise the method's
                    // own name. Example: A and B in group "Card" plus C named "Cash" give
                    // "Card"=[A,B] and "Cash"=[C].
                    val title =
                        if (p.dsFormaPagamentoGrupo == null)
                            p.dsFormaPagamento
                        else
                            p.dsFormaPagamentoGrupo

                    // Grouped methods are marked as children, except those with code 9.
                    p.isChild = p.dsFormaPagamentoGrupo != null && p.cdFormaPagamento != 9

                    // mutableMapOf keeps insertion order, so sections appear in the order their
                    // first method arrives.
                    if (methodsMap[title] == null)
                        methodsMap[title] = mutableListOf()

                    methodsMap[title]!!.add(p)
                }

                // one empty item list shared by all leaf and header models
                val emptyItems = mutableListOf<PaymentModel>()

                for (methodItem in methodsMap.entries)  {
                    val paymentChildModel = mutableListOf<PaymentModel>()

                    // Each method is wrapped in an untitled leaf model that carries the method,
                    // its child flag and its type.
                    for (i in 0 until methodItem.value.size) {
                        paymentChildModel.add(PaymentModel("",emptyItems))
                        paymentChildModel[i].method = methodItem.value[i]
                        paymentChildModel[i].hasChild = methodItem.value[i].isChild
                        paymentChildModel[i].type = methodItem.value[i].dsTipoFormaPagamento
                    }
                    // Index 0 always exists, because every map entry received at least one method.
                    // The whole section is routed by its first method's type alone.
                    if (paymentChildModel[0].type == mActivity.resources.getString(R.string.pay_on_app))
                        myListAPP.add(PaymentModel(methodItem.key,paymentChildModel))
                    else
                        myListTaxi.add(PaymentModel(methodItem.key,paymentChildModel))
                }

                // When the config entry is missing, the auth model is treated as "v1".
                val modeloAuth = configService.getConfigWithName(
                    "modelo_auth_usuario"
                ) ?: "v1"

                val finalMethods = mutableListOf<PaymentModel>()

                // The list is flat: a header, then its sections, with app sections placed before
                // taxi sections.
                if (myListAPP.isNotEmpty()) {
                    val newModel = PaymentModel(mActivity.resources.getString(R.string.pay_on_app),emptyItems)
                    newModel.isHeader = true
                    finalMethods.add(newModel)
                    finalMethods.addAll(myListAPP)
                }

                if (myListTaxi.isNotEmpty()) {
                    val newModel = PaymentModel(mActivity.resources.getString(R.string.pay_on_taxi),emptyItems)
                    newModel.isHeader = true
                    finalMethods.add(newModel)
                    finalMethods.addAll(myListTaxi)
                }

                // The "others" header and the company profile entry are added only for the PHONE
                // auth model and when the login has no emailAutorizacao.
                if (modeloAuth == UserAuthModel.PHONE.type) {
                    if (dataManager.loginModel.emailAutorizacao.isEmpty()) {

                        val newModel = PaymentModel(activity.getString(R.string.others),emptyItems)
                        newModel.isHeader = true
                        finalMethods.add(newModel)

                        val finalModel = PaymentModel(activity.getString(R.string.company_profile),emptyItems)
                        val paymentModelCompanyProfile = PaymentModel("",emptyItems)
                        paymentModelCompanyProfile.method = PaymentMethod()
                        paymentModelCompanyProfile.method.dsIconeClasse = "voucher"
                        // This made-up method with code -1 is what makes selectPayment open
                        // CompanyProfileActivity.
                        paymentModelCompanyProfile.method.cdFormaPagamento = -1
                        finalModel.items = mutableListOf(paymentModelCompanyProfile)
                        finalMethods.add(finalModel)
                    }
                }

                // Each adapter tap passes the tapped PaymentMethod to selectPayment.
                val adapter = PaymentAdapter(finalMethods) { selectPayment(it) }
                val parentRv = mActivity.binding.listRecyclerview
                parentRv.layoutManager = LinearLayoutManager(mActivity.binding.listRecyclerview.context)
                parentRv.adapter = adapter
                Utils.loaded(mActivity)
                return
            }
        }
        Utils.noData(mActivity)
    }

    /**
     * Routes on cdFormaPagamento: -1 opens the company profile, 9 goes through the card checks,
     * and any other code is accepted at once.
     */
    internal fun selectPayment(payment: PaymentMethod) {

        when {

            payment.cdFormaPagamento == -1 -> {
                val profileIntent = Intent(mActivity,CompanyProfileActivity::class.java)
                profileIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                mActivity.startActivityForResult(profileIntent,Constants.REQUEST_COMPANY_PROFILE_CODE)
                    return
            }

            payment.cdFormaPagamento == 9 -> {
                // When stCartaoCreditoAPP is not "1", CreditCardActivity opens in "payment" mode.
                if (payment.stCartaoCreditoAPP != "1") {
                    val creditCardIntent = Intent(mActivity,CreditCardActivity::class.java)
                    creditCardIntent.putExtra("type","payment")
                    selectedPayment = payment
                    mActivity.startActivityForResult(creditCardIntent,Constants.REQUEST_PAYMENT_CODE)
                    return
                } else {
                    creditCardService = (mActivity.application as MvpApp).creditCardService
                    // Saved cards are loaded asynchronously, and the choice is settled inside the
                    // callback. A failed listing does nothing.
                    creditCardService.listCards(mActivity) {
                        if (it.success) {
                            // Only the first card returned is inspected.
                            val item = it.dataList[0] as CreditCardModel
                            if (item.cdStatus == 27)
                            { // card still has to be confirmed
                                // Only operator type 5 opens the amount dialog, using the currency
                                // from moeda_padrao or "R$". Other operators at status 27, and a
                                // declined dialog, leave the screen open.
                                if (item.cdTipoOperadoraCredito == 5) {
                                    val moeda = (mActivity.application as MvpApp).configService.getConfigWithName("moeda_padrao") ?: "R$"
                                    Utils.showDollarAuthDialog(mActivity,moeda) { authorized, price ->
                                        if (authorized) {
                                            creditCardService.confirmCard(mActivity,item.cdPessoaCartaoCredito,price) {
                                                if (it.success) {
                                                    attendanceService.selectedPayment = payment
                                                    mActivity.setResult(Constants.RESULT_PAYMENT_CODE, Intent())
                                                    mActivity.finish()
                                                } else {
                                                    // A failed confirmation shows the service message
                                                    // and keeps the screen open, so the user can choose
                                                    // again.
                                                    Utils.showBasicDialog( mActivity,mActivity.getString(R.string.attention),it.message) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (item.cdStatus == 24) { // card can be used right away
                                attendanceService.selectedPayment = payment
                                mActivity.setResult(Constants.RESULT_PAYMENT_CODE, Intent())
                                mActivity.finish()
                            }
                        }
                    }
                    return
                }
            }

            else -> {
                // Any other code is stored as the choice right away and the screen closes.
                attendanceService.selectedPayment = payment
                mActivity.setResult(Constants.RESULT_PAYMENT_CODE, Intent())
                mActivity.finish()
            }
        }
    }

}
