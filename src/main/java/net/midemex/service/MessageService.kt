/*
 * Sends one ListaMensagem request built from the stored login and the branch code, and reports the
 * result through the callback. Network failures and replies without a body both fail with the
 * activity's operation_failed text; any parsed envelope counts as success.
 */
package net.midemex.service

import android.util.Log
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.messages.MessagesActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the messages the operator left for the user.
 */
class MessageService(private val dataManager: DataManager, private val configService: ConfigService) {

    /**
     * Reports the MessageModel list in dataList; an empty list is still a success.
     */
    fun getMessages(activity: MessagesActivity, callback: (ReturnModel) -> Unit) {
        // The login is read when the call is made, so the request carries whichever client account
        // changeAuthorization stored last.
        val login = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        )
        val envelope = GenericModel().listaMensagem(params)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("GET_MESSAGES", t.message.toString())
                callback(ReturnModel(false, activity.resources.getString(R.string.operation_failed)))
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val envelopeResponse = response.body()
                // Retrofit gives a null body for non-2xx replies, and this is treated the same as
                // a network failure.
                if (envelopeResponse == null) {
                    callback(ReturnModel(false, activity.resources.getString(R.string.operation_failed)))
                    return
                }
                // A missing result becomes an empty list, so the screen cannot tell "no messages"
                // apart from a reply that lacks the result.
                val messages = envelopeResponse.body.listaMensagemResponse?.listaMensagemResult ?: arrayListOf()
                callback(ReturnModel(true, "", "", "", messages))
            }
        })
    }
}
