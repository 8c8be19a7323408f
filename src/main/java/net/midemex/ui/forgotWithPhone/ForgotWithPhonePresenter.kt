/*
 * Asks the web service whether a phone number with its dialing code belongs to an account and
 * reports the answer through a callback. Status 1 becomes success and status 0 becomes failure,
 * both carrying the server's message. Any other status, an empty body or a network failure becomes
 * failure with the "operation_failed" marker, which the activity maps to a local string.
 */
package net.midemex.ui.forgotWithPhone

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.wsAppPassageiro.request.ChecaTelefoneRequest
import net.midemex.wsAppPassageiro.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotWithPhonePresenter<V : ForgotWithPhoneMvpView>(
    dataManager: DataManager, private  val configService: ConfigService
) : BasePresenter<V>(dataManager), ForgotWithPhoneMvpPresenter<V> {


    /**
     * The call is queued with enqueue, so this returns at once, and Retrofit invokes exactly one
     * of onFailure or onResponse, each of which calls the callback once.
     */
    fun checkPhoneExists(ddi: Int, phone : String, callback: (result: ReturnModel)-> Unit) {
        var request =  ChecaTelefoneRequest()
        request.ddi = ddi
        request.telefone = phone

        val retrofit = RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService)

        val call = retrofit.reqChecaTelefone(request)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.e("requestLogin", t.message.toString())
                callback(ReturnModel(false,"operation_failed"))
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // body() is null for non-2xx HTTP responses, so server errors land in the else
                // branch below.
                val baseResponse = response.body()

                if (baseResponse != null) {
                    when (baseResponse.status) {
                        0 -> {
                            callback(ReturnModel(false, baseResponse.msg))
                        }
                        1 -> {
                            callback(ReturnModel(true, baseResponse.msg))
                        }
                        else -> {
                            callback(ReturnModel(false,"operation_failed"))
                        }
                    }
                }
                else {
                    callback(ReturnModel(false,"operation_failed"))
                }
            }
        })
    }
}
