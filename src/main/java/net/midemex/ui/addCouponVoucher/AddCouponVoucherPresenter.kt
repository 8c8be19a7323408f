/*
 * Builds the voucher-lookup request from the logged-in user and the typed code. GenericModel wraps
 * the request, and the call is sent asynchronously through Retrofit. GetVoucherCallback turns the
 * reply into a ReturnModel for the caller's lambda.
 */
package net.midemex.ui.addCouponVoucher

import android.app.Activity
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.LoginModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.ui.base.BasePresenter

class AddCouponVoucherPresenter<V : AddCouponVoucherMvpView>(dataManager: DataManager) :
    BasePresenter<V>(dataManager), AddCouponVoucherMvpPresenter<V> {

    /**
     * Returns at once; the callback runs later, when the enqueued call completes.
     */
    fun getVoucher(activity: Activity, code: String, callback: (ReturnModel) -> Unit) {
        // The user id is read from the stored login model each time this is called.
        val user: LoginModel = dataManager.loginModel
        val getVoucherRequest: MutableMap<String, Any> = mutableMapOf()
        getVoucherRequest["opt"] = "cancela"
        getVoucherRequest["cdPessoaUsuario"] = user.id
        getVoucherRequest["cdTipoOrigem"] = 6
        getVoucherRequest["cdTipoPlataforma"] = 2
        getVoucherRequest["cdFilial"] = "202"
        getVoucherRequest["dsCodigoVoucher"] = code
        getVoucherRequest["uiAPP"] = "YOUR_APP_ID"
        getVoucherRequest["nrVersaoApp"] = "8.51"

        val genericModel = GenericModel()
        val wsApp = genericModel.getVoucher(getVoucherRequest)
        val call = RetrofitGenerator.getBaseInterfaceApi().requestWsApp(wsApp)
        call.enqueue(GetVoucherCallback(callback, activity))
    }
}
