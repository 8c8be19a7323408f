package net.midemex.service

import android.app.Activity
import android.content.Intent
import android.util.Log
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.model.SurveyModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.survey.SurveyActivity
import net.midemex.util.Constants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the open-survey requests of the logged-in user; built once by MvpApp.
 */
class SurveyService(private val dataManager: DataManager) {

    /**
     * The options of the open survey that checkSurvey found, kept for SurveyActivity.
     */
    var survey: List<SurveyModel> = emptyList()

    /**
     * Asks GetEnquete for an open survey and, when there is one, opens SurveyActivity over the
     * activity (request Constants.REQUEST_SURVEY_RESULTS_CODE). No survey or a failed call opens
     * nothing.
     */
    fun checkSurvey(activity: Activity) {
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getEnquete(params())).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                // A failed check only logs; the user sees nothing and survey keeps its old value.
                Log.e("GET_SURVEY", t.message.toString())
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val options = response.body()?.body?.getEnqueteResponse?.getEnqueteResult
                // An empty list means no open survey; a closing activity must not start another
                // over itself.
                if (options.isNullOrEmpty() || activity.isFinishing) return
                // Stored before the launch so SurveyActivity finds the options when it starts.
                survey = options
                activity.startActivityForResult(Intent(activity, SurveyActivity::class.java), Constants.REQUEST_SURVEY_RESULTS_CODE)
            }
        })
    }

    /**
     * Sends the chosen option (SetEnqueteRegistro); success is the server's Status "1".
     */
    fun answerSurvey(option: SurveyModel, callback: (ReturnModel) -> Unit) {
        // cdEnquete and cdEnqueteOpcao go out after the login fields, in this order.
        val envelope = GenericModel().setEnqueteRegistro(params() + mapOf("cdEnquete" to option.cdEnquete, "cdEnqueteOpcao" to option.cdEnqueteOpcao))
        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("SET_SURVEY", t.message.toString())
                callback(ReturnModel(false, ""))
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val result = response.body()?.body?.setEnqueteRegistroResponse?.setEnqueteRegistroResult
                // An HTTP error or a missing result fails with an empty message.
                callback(ReturnModel(result?.status == "1", result?.msg ?: ""))
            }
        })
    }

    private fun params(): Map<String, Any?> {
        val login = dataManager.loginModel
        return mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdPerfil" to login.perfil,
            "cdTipoOrigem" to 6
        )
    }
}
