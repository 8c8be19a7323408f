/*
 * Sends a password-reset code to a phone number, then checks the code the user types, each through
 * an asynchronous Retrofit call to the passenger web service. Both methods build the service
 * interface from configService on every call, enqueue the request, and report back only through
 * the callback lambda, never by return value. Each maps the reply the same way: status 1 is
 * success and status 0 is failure, both carrying the server message. Any other status, an empty
 * body or a network failure becomes a failure carrying the key "operation_failed".
 */
package net.midemex.ui.forgotWithPhoneConfirmation

import net.midemex.data.DataManager
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.wsAppPassageiro.request.EsqueceuSenhaRequest
import net.midemex.wsAppPassageiro.response.BaseResponse
import net.midemex.wsAppPassageiro.response.ResponseEsqueceuSenhaValidarCodigo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotWithPhoneConfirmationPresenter<V : ForgotWithPhoneConfirmationMvpView>(
    dataManager: DataManager,
    private val configService: ConfigService
) : BasePresenter<V>(dataManager), ForgotWithPhoneConfirmationMvpPresenter<V> {

    /**
     * ddi and phone are copied into the request unchanged; nothing here checks them.
     */
    fun sendCode(ddi: Int, phone: String, callback: (ReturnModel) -> Unit){
        val request = EsqueceuSenhaRequest()
        request.ddi = ddi
        request.telefone = phone

        var call = RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).let {
            it.reqEsqueceuSenhaEnviarCodigo(request)
        }

        // Across the onFailure and onResponse branches, callback is invoked exactly once per call.
        call.enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                callback(ReturnModel(false, "operation_failed"))
            }

            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // Retrofit gives a null body for non-2xx HTTP responses, so an HTTP error ends in
                // the else branch below.
                val baseResponse = response.body()

                if (baseResponse != null){
                    when(baseResponse.status){
                        0 -> callback(ReturnModel(false, baseResponse.msg))
                        1 -> callback(ReturnModel(true, baseResponse.msg))
                        else -> callback(ReturnModel(false, "operation_failed"))
                    }
                }else{
                    callback(ReturnModel(false, "operation_failed"))
                }
            }

        })
    }

    /**
     * Only the code is sent, with no phone or ddi, so nothing from sendCode has to be kept between
     * the two calls.
     */
    fun validateCode(code: String, callback: (ReturnModel) -> Unit){
        var call = RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).let {
            it.reqEsqueceuSenhaValidarCodigo(code)
        }

        call.enqueue(object : Callback<ResponseEsqueceuSenhaValidarCodigo> {
            override fun onFailure(call: Call<ResponseEsqueceuSenhaValidarCodigo>, t: Throwable) {
                callback(ReturnModel(false, "operation_failed"))
            }

            override fun onResponse(
                call: Call<ResponseEsqueceuSenhaValidarCodigo>,
                response: Response<ResponseEsqueceuSenhaValidarCodigo>
            ) {
                val baseResponse = response.body()

                if (baseResponse != null){
                    when(baseResponse.status){
                        0 -> callback(ReturnModel(false, baseResponse.msg))
                        // Only this branch fills the third ReturnModel argument, with idUsuario
                        // turned into a String.
                        1 -> callback(ReturnModel(true, baseResponse.msg, baseResponse.idUsuario.toString()))
                        else -> callback(ReturnModel(false, "operation_failed"))
                    }
                }else{
                    callback(ReturnModel(false, "operation_failed"))
                }
            }

        })
    }
}
