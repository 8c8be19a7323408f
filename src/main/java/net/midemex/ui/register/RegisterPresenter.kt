/*
 * Sends a prepared CriaUsuario envelope through the base web service and reports back to the
 * attached view. A transport failure, a missing result or a refusal all end in errorResponse; only
 * status "1" leads to openSmsValidation.
 */
package net.midemex.ui.register

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.base.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the e-mail account the screen built (CriaUsuario); status "1" means created.
 */
class RegisterPresenter<V : RegisterMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager) {

    fun register(model: RequestGenericEnvelope) {
        RetrofitGenerator.getBaseInterfaceApi().requestWS(model).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("register", t.message.toString())
                mvpView?.errorResponse("operation_failed")
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val result = response.body()?.body?.registerResponseModel?.registerResult
                when {
                    // A missing body or result at any level counts as a failure with no server
                    // message.
                    result == null -> mvpView?.errorResponse("operation_failed")
                    // Any other status shows the server's msg, or the generic failure text when
                    // msg is empty. A detached view receives no call at all.
                    result.status == "1" -> mvpView?.openSmsValidation()
                    else -> mvpView?.errorResponse(result.msg.ifEmpty { "operation_failed" })
                }
            }
        })
    }
}
