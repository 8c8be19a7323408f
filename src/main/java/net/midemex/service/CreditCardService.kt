/*
 * Runs a person's credit-card operations against a remote service: fetching an app token, then
 * listing, saving, removing and confirming cards. Each card method reads the current login from
 * DataManager and the branch and app codes from ConfigService, and builds a parameter map.
 * GenericModel wraps that map in an envelope, which is sent asynchronously through
 * RetrofitGenerator's base API. Results reach the caller only through the ReturnModel callback,
 * and the server's message replaces the localized default error whenever a response body arrives.
 * The token that getTokenAPP stores on the login is the value every card call sends as
 * dsTokenAcesso.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import java.net.URL
import java.util.Timer
import kotlin.concurrent.schedule
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one mutable counter, listCardTries, which every listCards call on the same instance
 * shares; the other methods keep no state between calls.
 */
class CreditCardService(private val dataManager: DataManager, private val configService: ConfigService) {

  /**
   * Remaining automatic retries for listCards. It drops by one per scheduled retry and nothing in
   * this class restores it, so once it reaches zero on an instance, later error results arrive
   * without a retry.
   */
  var listCardTries = 3

  /**
   * Obtem o token de acesso para o App
   */
  fun getTokenAPP() {
    var login = dataManager.loginModel

    val url =
      URL("https://portaladmin.service.example/admin/handler/interacao/Suporte.ashx?action=getAPPTokenAcesso&cdTipoOrigem=6&cdFilial=202&cdPessoa=${login.pessoaCliente}")
    // readBytes connects on the calling thread and blocks until the whole body is read, so an
    // IOException reaches the caller and nothing is stored; the UTF-8 text is kept unchanged as
    // the token.
    val text = url.readBytes().toString(Charsets.UTF_8)

    login.appToken = text
    // Writing the login back is what lets the card methods see the new token, since each of them
    // reads dataManager.loginModel afresh.
    dataManager.setDataLogin(login)
  }

  /**
   * Método de Consulta de todos cartões de uma pessoa
   * Parâmetros enviados:
   * cdPessoaUsuario = id do login
   * cdTipoOrigem = 6
   * cdFilial = cdFilial da configuração
   * cdApp = cdApp da configuração
   * dsTokenAcesso = appToken do login
   */
  fun listCards(activity: Activity, callback: (ReturnModel) -> Unit) {
    val login = dataManager.loginModel

    val queryParamAndValue = mapOf(
      "cdPessoaUsuario" to login.id,
      "cdTipoOrigem" to 6,
      "cdFilial" to configService.getCdFilial(),
      "cdApp" to configService.getCdApp(),
      "dsTokenAcesso" to login.appToken
    )
    // Resolved before the request so the callbacks only use an already built string and never
    // touch the Activity's resources.
    val error_message = activity.resources.getString(R.string.error_cards)
    val envelope = GenericModel().listaCartaoCredito(queryParamAndValue)

    val interfaceApi = RetrofitGenerator.getBaseInterfaceApi()

    interfaceApi.requestWsCartaoCredito(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
      override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
      ) {
        val body = response.body()

        if (body != null) {
          val listCardResponse = body.body.listCardResponse
          val listCardResults = listCardResponse.listCardResult

          // An empty result list is handled the same way as a missing body: a failure with the
          // localized message.
          if (listCardResults.size > 0) {

            // Only the first entry is checked for the expiry year and the error fields, but the
            // whole list goes to the callback.
            val listCardResult = listCardResults[0]
            listCardResult.nrValidadeAno?.let {
              // A four-digit year is cut to two digits, so "2029" becomes "29"; a year of any
              // other length is left as it is.
              if (it.length == 4) {
                listCardResult.nrValidadeAno = it.takeLast(2);
              }
            }

            // caso haja mensagem de erro e o status não seja 27, realiza a consulta novamente após 3 segundos
            if (listCardResult.dsMensagemErro != "" && listCardResult.dsMensagemErro != null && listCardResult.cdStatus != 27) {
              // Once the tries are used up no retry is scheduled, and the result delivered below
              // is the last one.
              if (listCardTries > 0) {
                listCardTries--
                val timer = Timer("callAgain", false)
                // A non-daemon Timer thread is created for each retry, and the retry runs on that
                // thread, which is cancelled once its single task runs.
                timer.schedule(3000) {
                  timer.cancel()
                  // The retry rebuilds the request from the login and configuration as they stand
                  // at that moment and reuses the same callback, so the callback gets one result
                  // per attempt.
                  listCards(activity, callback)
                }
              }
            }

            // Runs whether or not a retry was scheduled, and reports status true even when
            // dsMensagemErro holds an error, so callers have to read the message to tell.
            callback(ReturnModel(true, listCardResult.dsMensagemErro, "", "", listCardResults))

          } else callback(ReturnModel(false, error_message))
        } else callback(ReturnModel(false, error_message))
      }

      override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        // Covers transport and conversion failures, which always report the localized message.
        Log.e("TAG_CARD", t.message.toString())
        callback(ReturnModel(false, error_message))
      }
    })
  }

  /**
   *  Salva um novo cartão de crédito
   */
  fun saveCard(activity: Activity, cardData: Map<String, Any>, callback: (ReturnModel) -> Unit) {
    val login = dataManager.loginModel

    // A value looked up from cardData is null when its key is absent, and that null is passed on
    // to registra.
    var queryParamAndValue = mapOf(
      "cdPessoaUsuario" to login.id,
      "dsEmail" to login.email,
      "nrTelefone" to login.celular,
      "cdTipoOrigem" to 6,
      "cdFilial" to configService.getCdFilial(),
      "cdApp" to configService.getCdApp(),
      "nrCartao" to cardData["nrCartao"],
      "nrValidadeMes" to cardData["nrValidadeMes"],
      "nrValidadeAno" to cardData["nrValidadeAno"],
      "dsNomeTitulo" to cardData["dsNomeTitulo"],
      "nrCodigoSeguranca" to cardData["nrCodigoSeguranca"],
      "nrCPF" to cardData["nrCPF"],
      "dsTipoCartaoBandeira" to cardData["dsTipoCartaoBandeira"],
      "nrCep" to cardData["nrCep"],
      "dsTokenAcesso" to login.appToken,
      "dsHashCartao" to cardData["dsHashCartao"],
    )

    // A var captured by the callback: onResponse swaps in the server message when a body arrives,
    // while onFailure only sees the localized default.
    var error_message: String? = activity.resources.getString(R.string.error_saving_card)
    val envelope = GenericModel().registra(queryParamAndValue)
    val interfaceApi = RetrofitGenerator.getBaseInterfaceApi()
    val call = interfaceApi.requestWsCartaoCredito(envelope)

    call.enqueue(object : Callback<GenericResponseEnvelope> {
      override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
      ) {
        val body = response.body()

        if (body != null) {
          val registerCardResponse = body.body.saveCardResponse
          val registerCardResult = registerCardResponse.saveCardResult

          // With a non-empty token, statuses "0" and "2" fail here with the server message.
          // Without a token they fall through to the assignment below and end the same way.
          if ((registerCardResult.status == "0" || registerCardResult.status == "2") && login.appToken != null && login.appToken != "") {
            callback(ReturnModel(false, registerCardResult.msg))
            return
          }

          // Status "27" counts as success and carries "27" in the third ReturnModel field so the
          // caller can recognise it.
          if (registerCardResult.status == "27") {
            callback(ReturnModel(true, "", "27"))
            return
          } else if (registerCardResult.status == "1") {
            // Status "1" forwards aux only when it is non-empty. For example, aux "abc" gives
            // ReturnModel(true, msg, "abc"), while a null or empty aux gives ReturnModel(true,
            // msg).
            callback(
              if (registerCardResult.aux != null && registerCardResult.aux!!.length > 0) {
                ReturnModel(true, registerCardResult.msg, registerCardResult.aux)
              } else ReturnModel(true, registerCardResult.msg)
            )
            return
          }

          // Any other status fails with the server message in place of the localized default.
          error_message = registerCardResult.msg
        }

        // Also reached for a null body, which reports the localized default.
        callback(ReturnModel(false, error_message))
      }

      override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("TAG_CARD", t.message.toString())
        callback(ReturnModel(false, error_message))
      }
    })
  }

  /**
   * Método de Exclusão de Cartão de Crédito de uma pessoa
   * @param idCard código do cartão (cdPessoaCartaoCredito)
   */
  fun removeCard(activity: Activity, idCard: String, callback: (ReturnModel) -> Unit) {
    val login = dataManager.loginModel

    var queryParamAndValue = mapOf(
      "cdPessoaUsuario" to login.id,
      "cdTipoOrigem" to 6,
      "cdFilial" to configService.getCdFilial(),
      "cdApp" to configService.getCdApp(),
      "dsTokenAcesso" to login.appToken,
      "cdPessoaCartaoCredito" to idCard
    )

    var error_message: String? = activity.resources.getString(R.string.error_removing_card)
    val envelope = GenericModel().apaga(queryParamAndValue)
    val interfaceApi = RetrofitGenerator.getBaseInterfaceApi()

    interfaceApi.requestWsCartaoCredito(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
      override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
      ) {
        val body = response.body()

        if (body != null) {
          val confirmCardResponse = body.body.removeCardResponse
          val confirmCardResult = confirmCardResponse.removeCardResult

          // Only status "1" counts as success; any other status fails with the server message.
          if (confirmCardResult.status == "1") {
            callback(ReturnModel(true, confirmCardResult.msg))
            return
          }

          error_message = confirmCardResult.msg
        }

        callback(ReturnModel(false, error_message))
      }

      override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("TAG_CARD", t.message.toString())
        callback(ReturnModel(false, error_message))
      }
    })
  }

  /**
   * Método de Confirmação de Cartão de Crédito de uma pessoa
   * @param idCard código do cartão (cdPessoaCartaoCredito)
   * @param chargeValue valor de confirmação (vlConfirmacaoCartao)
   */
  fun confirmCard(activity: Activity, idCard: Int, chargeValue: String, callback: (ReturnModel) -> Unit) {
    val login = dataManager.loginModel

    // idCard is sent here as an Int, while removeCard sends its id as a String.
    var queryParamAndValue = mapOf(
      "cdPessoaUsuario" to login.id,
      "cdTipoOrigem" to 6,
      "cdFilial" to configService.getCdFilial(),
      "cdApp" to configService.getCdApp(),
      "dsTokenAcesso" to login.appToken,
      "cdPessoaCartaoCredito" to idCard,
      "vlConfirmacaoCartao" to chargeValue
    )

    var error_message: String? = activity.resources.getString(R.string.error_confirming_card)
    val envelope = GenericModel().confirmaCartao(queryParamAndValue)
    val interfaceApi = RetrofitGenerator.getBaseInterfaceApi()

    interfaceApi.requestWsCartaoCredito(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
      override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
      ) {
        val body = response.body()

        if (body != null) {
          val confirmCardResponse = body.body.confirmCardResponse
          val confirmCardResult = confirmCardResponse.confirmCardResult

          // Status "0" fails here with the server message when a token exists; without a token it
          // falls through to the same failure below.
          if (confirmCardResult.status == "0") {
            if (login.appToken != null && login.appToken != "") {
              callback(ReturnModel(false, confirmCardResult.msg))
              return
            }
          } else if (confirmCardResult.status == "1") {
            callback(ReturnModel(true, confirmCardResult.msg))
            return
          }

          error_message = confirmCardResult.msg
        }

        // Reached for a null body, for status "0" without a token, and for any status other than
        // "0" or "1".
        callback(ReturnModel(false, error_message))
      }

      override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("TAG_CARD", t.message.toString())
        callback(ReturnModel(false, error_message))
      }
    })
  }
}
