package net.midemex.service.accountValidationService

import android.app.Activity
import android.util.Log
import java.util.UUID
import net.midemex.R
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.service.ConfigService
import net.midemex.wsAppPassageiro.request.EnviarCodigoRequest
import net.midemex.wsAppPassageiro.request.ValidarCodigoRequest
import net.midemex.wsAppPassageiro.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Phone-model counterpart of AccountValidationService: the code is sent to and checked against the
 * user's id on the REST service. Each call reports exactly one ReturnModel.
 */
class AccountValidationServiceV2(private val configService: ConfigService) {

    /**
     * destinatario is the full number, dialling code first; tipoValidacao 1 is SMS.
     */
    fun sendValidationToken(activity: Activity, userId: String, destinatario: String, tipoValidacao: Int = 1,
                            callback: (ReturnModel) -> Unit) {
        val request = EnviarCodigoRequest()
        request.destinatario = destinatario
        request.tipoValidacao = tipoValidacao

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService)
            .reqEnviarCodigoConfirmacao(userId, request)
            .enqueue(ValidationCallback(activity, callback))
    }

    /**
     * userId goes out in its string form. Both calls share ValidationCallback, so callers read the
     * answer the same way.
     */
    fun validateAccountToken(activity: Activity, userId: UUID, codigo: String, tipoValidacao: Int,
                             callback: (ReturnModel) -> Unit) {
        val request = ValidarCodigoRequest()
        request.codigo = codigo
        request.tipoValidacao = tipoValidacao

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService)
            .reqValidarCodigoConfirmacao(userId.toString(), request)
            .enqueue(ValidationCallback(activity, callback))
    }

    /**
     * Status 1 is success; any other status returns the server's msg, and a missing body or a
     * network failure the generic failure text.
     */
    private class ValidationCallback(private val activity: Activity, private val callback: (ReturnModel) -> Unit) :
        Callback<BaseResponse> {

        override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
            // t.message can be null; toString() logs the text "null" instead of passing null to
            // Log.e.
            Log.e("TAG_VALIDATION_V2", t.message.toString())
            // The callback keeps the activity until the request ends, because the failure text
            // comes from its resources.
            callback(ReturnModel(false, activity.resources.getString(R.string.operation_failed)))
        }

        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
            val body = response.body()
            when {
                // Retrofit gives no body for a non-2xx answer, so a message the server sends with
                // an HTTP error is never shown; the generic text is used.
                body == null -> callback(ReturnModel(false, activity.resources.getString(R.string.operation_failed)))
                body.status == 1 -> callback(ReturnModel(true, body.msg))
                else -> callback(ReturnModel(false, body.msg))
            }
        }
    }
}
