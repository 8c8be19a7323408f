/*
 * Sends account-validation requests to a SOAP-style web service through Retrofit and reports the
 * outcome through a callback. Each method builds a parameter map, wraps it in an envelope from
 * GenericModel, and enqueues it asynchronously. Each outcome invokes the callback once with a
 * ReturnModel: true with the server message when status is "1", otherwise false with the server
 * message or the localized operation_failed string.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import net.midemex.R
import net.midemex.enums.AccountValidationType
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountValidationService {
    //REGION E-MAIL

    fun sendValidationToken(activity: Activity, email: String, accountValidationType: AccountValidationType,
                            callback : (ReturnModel) -> Unit) {

        // The filial code is sent as the fixed "202", and the validation type comes from the
        // enum's type value.
        val map = mapOf(
            "dsEmail" to email,
            "cdFilial" to "202",
            "cdTipoValidacao" to accountValidationType.type
        )

        // The localized failure text is read before the request is sent, so it is available in
        // onFailure and whenever the response body is null. A server message replaces it when
        // status is not "1".
        var errorMsg = activity.resources.getString(R.string.operation_failed)
        val envelope = GenericModel().gerarTokenValidacaoConta(map)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope)
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(
                    call: Call<GenericResponseEnvelope>,
                    t: Throwable
                ) {
                    Log.e("TAG_CARD", t.message.toString())
                    callback(
                        ReturnModel(
                            false,
                            errorMsg
                        )
                    )
                }

                // A response without a body skips the let block and falls through to the failure
                // callback with the default message.
                override fun onResponse(
                    call: Call<GenericResponseEnvelope>,
                    response: Response<GenericResponseEnvelope>
                ) {
                    response.body()?.let { envelope ->
                        val result = envelope.body.generateAccountValidationTokenResponse.generateAccountValidationTokenResult
                        if (result.status == "1") {
                            // The return leaves onResponse, so the failure callback at the end is
                            // not also invoked after a success.
                            return callback(ReturnModel(true, result.msg))
                        }
                        else
                            errorMsg = result.msg
                    }

                    callback(
                        ReturnModel(
                            false,
                            errorMsg
                        )
                    )
                }
            })
    }

    /**
     * Works like sendValidationToken but sends the user-entered token for checking and sends no
     * filial code. The callback receives true only when the service's result status equals "1".
     */
    fun validateAccountToken(activity: Activity, email: String, token : String, accountValidationType: AccountValidationType,
                             callback : (ReturnModel) -> Unit){

        val map = mapOf(
            "dsEmail" to email,
            "dsTokenValidacao" to token,
            "cdTipoValidacao" to accountValidationType.type
        )

        var errorMsg = activity.resources.getString(R.string.operation_failed)
        val envelope = GenericModel().validateAccountToken(map)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope)
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(
                    call: Call<GenericResponseEnvelope>,
                    t: Throwable
                ) {
                    Log.e("TAG_CARD", t.message.toString())
                    callback(ReturnModel(false, errorMsg))
                }

                override fun onResponse(
                    call: Call<GenericResponseEnvelope>,
                    response: Response<GenericResponseEnvelope>
                ) {
                    // A null body leaves errorMsg at operation_failed. An error status replaces it
                    // with the service's own message before the single failure callback below.
                    response.body()?.let { envelope ->
                        val result = envelope.body.validateAccountTokenResponse.validateAccountTokenResult
                        if(result.status == "1")
                            return callback(ReturnModel(true, result.msg))
                        else
                            errorMsg = result.msg
                    }

                    callback(ReturnModel(false, errorMsg))
                }
            })
    }

    //ENDREGION
}
