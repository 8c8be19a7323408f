/*
 * Keeps the client-side state of one tracked ride and connects the backend, incoming push messages
 * and MainActivity. The request methods put parameter maps into GenericModel envelopes, send them
 * through the Retrofit interface and report back through ReturnModel callbacks.
 * receivedPushMessage picks a dialog, a presenter refresh, a chat broadcast or the location
 * service by push status. Public fields such as currentIdRide, rideInfo, chatOpen and arrayChat
 * are written by these paths and read by the chat, details, cancel and calling launchers, and
 * reset() puts most of them back to their starting values.
 */
package net.midemex.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.enums.ClassificatorFormat
import net.midemex.enums.LocationAccuracy
import net.midemex.enums.VehicleType
import net.midemex.model.ChatModel
import net.midemex.model.FormAuthorization
import net.midemex.model.GenericModel
import net.midemex.model.InProgressModel
import net.midemex.model.PushMapper
import net.midemex.model.ReturnModel
import net.midemex.model.RidesModel
import net.midemex.model.SolicitationModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.cancel.CancelActivity
import net.midemex.ui.chat.ChatActivity
import net.midemex.ui.main.MainActivity
import net.midemex.ui.rideDetails.RideDetailsActivity
import net.midemex.util.Constants
import net.midemex.util.Utils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Gets the logged-in user's ids from DataManager and server-side settings such as the branch code
 * and call-API values from ConfigService.
 */
class SolicitationService(
    private val dataManager: DataManager,
    private val configService: ConfigService
) {
    /**
     * Holds the key names used in the requests map, so callers can pass GET_STATUS_RIDE to
     * cancelRequest.
     */
    companion object Requests {
        val GET_STATUS_RIDE = "getStatusRide"
    }

    private val TAG = "TAG_SOLICITATION_SERVIC"
    /**
     * Held as a string, with "0" when no ride is set; openChat, openInfo and checkCancel call
     * toInt() on it, so it must stay numeric.
     */
    var currentIdRide = "0"
    /**
     * Compared to the push id through toString(), so with the value 0 a cancellation push whose id
     * is "0" is ignored.
     */
    var rideCancelled: Int = 0
    var lastStatus = 0

    /**
     * Read by checkCancel, startCall and makeCallApi for the status, cancel-fee flags and phone
     * number; reset() does not clear it.
     */
    var rideInfo: InProgressModel = InProgressModel()
    var chatOpen: Boolean = false
    var ratingOpen: Boolean = false
    /**
     * loadChatMessages replaces the whole list and does not merge into it.
     */
    var arrayChat: ArrayList<ChatModel> = arrayListOf()
    var estimatedTime: String = ""
    /**
     * Count of classifier groups from the latest setAutorizations call only, while arrayFormAut
     * keeps growing across calls until reset().
     */
    var autorizationCount: Int = 0
    var arrayFormAut: ArrayList<MutableMap<String, Any>> = arrayListOf()

    /**
     * Keeps the last call under each request name so a newer request or cancelRequest can cancel
     * it; only getRideStatus stores calls here.
     */
    private val requests = hashMapOf<String, Call<GenericResponseEnvelope>?>()
    /**
     * Created on the first makeCallApi call and reused after that.
     */
    private var callQueue: RequestQueue? = null

    /**
     * Leaves rideInfo, the pending requests and the Volley queue as they are.
     */
    fun reset() {
        currentIdRide = "0"
        estimatedTime = ""
        lastStatus = 0
        rideCancelled = 0
        arrayChat = arrayListOf()
        chatOpen = false
        ratingOpen = false
        autorizationCount = 0
        arrayFormAut = arrayListOf()
    }

     /**
      * Only the latest status request can deliver a result, because any earlier pending call is
      * cancelled first and cancelled calls return silently in onFailure. currentIdRide is switched
      * before the request is sent, so the push handlers compare against the new id even if this
      * request fails.
      */
     fun getRideStatus(idRide: String, callback: (result: ReturnModel) -> Unit) {
        if (requests.containsKey(GET_STATUS_RIDE))
            requests[GET_STATUS_RIDE]?.cancel()
         Log.d(TAG, "getRideStatus>currentIdRide vs idRide | $currentIdRide vs $idRide")

         currentIdRide = idRide
        val dataLogin = dataManager.loginModel

        val baseURL = configService.getConfigWithName("link_perfil") ?: "https://portal.ridehub.example"

         val params: Map<String, Any> = mapOf(
             "cdPessoaUsuario" to dataLogin.id,
             "cdPessoaCliente" to dataLogin.pessoaCliente,
             "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
             "cdTipoOrigem" to "6",
             "cdFilial" to configService.getCdFilial(),
             "dsDNS" to baseURL.replace("https://", "").replace("http://", ""),
             "cdCorrida" to idRide,
             "uiAPP" to "APP_UUID_PLACEHOLDER"
         )

        val body = GenericModel().getCorridaEmAndamento(params)

         Log.d(TAG, "getRideStatus>request ${body.body.inProgressModel.dataAttribute}")

         // Stored before enqueue so that a later getRideStatus or cancelRequest can cancel this
         // call while it is in flight.
         requests[GET_STATUS_RIDE] = RetrofitGenerator.getBaseInterfaceApi().requestWS(body)
        requests[GET_STATUS_RIDE]?.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                // A call cancelled by the next status request or by cancelRequest ends up here and
                // gives no callback.
                if (call.isCanceled) return
                callback(ReturnModel(false, "Falha ao carregar os dados da corrida"))
            }

            override fun onResponse(
                call: Call<GenericResponseEnvelope>,
                response: Response<GenericResponseEnvelope>
            ) {
                // Retrofit leaves body() null for unsuccessful HTTP responses, so both an error
                // status and an empty body give the failure message.
                val responseBody = response.body()
                if (responseBody != null) {
                    callback(
                        ReturnModel(
                            true, "", "", idRide,
                            ArrayList<Any>().apply {
                                // The in-progress result is the only data item, and the requested
                                // ride id is returned next to it.
                                add(responseBody.body.inProgressResponse.inProgressResult)
                            })
                    )
                } else {
                    callback(ReturnModel(false, "Não foi possível carregar dados da corrida"))
                }
            }
        })
    }

    /**
     * Has no else branch, so a status string not listed below is ignored.
     */
    fun receivedPushMessage(push: PushMapper, activity: MainActivity) {
        // Statuses "32" to "38" each show the push title and body in a basic dialog that refreshes
        // the menus when dismissed. "1" and "54" hand the id to onRideReprogram, and "8" only
        // triggers checkPendingPayment.
        when (push.status) {
            "0" -> { if (rideCancelled.toString() == push.id) return
                    // Clears the pending-payment data and closes its loading dialog before the
                    // cancellation dialog opens.
                    dataManager.clearPedingPaymentData()
                    activity.dialogLoadingPayment.dismiss()
                    val msg = activity.resources.getString(R.string.canceled_ride_text)
                    rideCancel(activity, msg)}
            "2" -> {
                // While the activity is on step "3", the ride is refreshed through the presenter
                // and no dialog is shown; on other steps the confirm action calls followRide with
                // the push id.
                if (activity.currentStep == "3") {
                    activity.mMainPresenter.getStatusRide(activity, push.id)
                    return
                }
                val title = push.title

                Utils.showConfirmDialog(activity,
                    title,
                    "${push.body}. ${activity.resources.getString(R.string.follow_ride)}",
                    { activity.followRide(push.id) },
                    {})
            }
            "3" -> driverOnLocation(activity,push.id)
            "4" -> passengerBoarded(activity, push.id)
            "5" -> {
                // When c0 is "1" the rating screen opens for the ride; if the push id is "1", the
                // ride id is taken from c2 instead, so id "1" with c2 "742" sets currentIdRide to
                // "742".
                if (push.c0 == "1") {
                    currentIdRide = if (push.id == "1" ) push.c2 else push.id

                    activity.openRating(false)
                } else {
                    rideFinished(activity)
                }
            }
            "8" -> activity.checkPendingPayment()
            "17" -> {
                    // A chat push needs a sender (c0), a text (c1) and a timestamp (dt); if any of
                    // them is empty the message is dropped.
                    if (push.c0 == "" || push.c1 == ""|| push.dt == "") { return }
                    val message = ChatModel()

                    message.cdStatus = 17
                    message.dsMsg = push.c1
                    message.dsUsuario = push.c0
                    message.hrMsg = Utils.formatDate(push.dt)

                    updateChat(activity, message, push.id)
            }
            "19" -> driverAccepted(activity,push.id)
            "28" -> {
                // Outside step "3" this status does nothing.
                if (activity.currentStep == "3") {
                    activity.mMainPresenter.getStatusRide(activity, push.id)

                }

            }
            "32" -> alertAutorization(activity, push,"authorization", "confirm")
            "33" -> alertAutorization(activity, push,"", "alert")
            "34" -> alertAutorization(activity, push,"", "alert")
            "35" -> alertAutorization(activity, push,"ateste", "confirm")
            "36" -> alertAutorization(activity, push,"", "alert")
            "37" -> alertAutorization(activity, push,"", "alert")
            "38" -> alertAutorization(activity, push,"finalized", "confirm")
            "1", "54" -> activity.onRideReprogram(push.id)
            "64" -> {
                // Same handling as status "0", but it skips the repeated-cancel check and shows
                // the lack-of-attendance text.
                dataManager.clearPedingPaymentData()
                activity.dialogLoadingPayment.dismiss()
                val msg = activity.resources.getString(R.string.ride_canceled_lack_attendance)

                rideCancel(activity, msg)
            }
            "1000" -> {
                // request location
                if (!Utils.hasAllLocationPermissions(activity)) {
                    // Without every location permission the push is logged and dropped, and the
                    // service is not started.
                    Log.w(TAG, "Permissões de localização insuficientes.")
                    return
                }

                // Start the location service in the foreground
                try {
                    // The ride id and the REQUEST_LOCATION action tell LocationService what to
                    // report; ContextCompat picks startForegroundService or startService depending
                    // on API level, and any failure to start is only logged.
                    val locationIntent = Intent(activity, LocationService::class.java)
                    locationIntent.putExtra("rideId", push.id)
                    locationIntent.action = "REQUEST_LOCATION"
                    ContextCompat.startForegroundService(activity, locationIntent)
                } catch (e: Exception) {
                    Log.w(TAG, "Não foi possível executar o serviço de location")
                }
            }
        }
    }

    /**
     * The dialog's dismiss action moves the activity from step "3" back to step "1" and leaves
     * other steps unchanged.
     */
    private fun rideCancel(activity: MainActivity, text: String) {
        val title = activity.resources.getString(R.string.canceled_ride)

        Utils.showBasicDialog(activity,title, text, {

            if ((activity.currentStep) == "3"){
                activity.setupStep("1")
            }

        })
    }

    /**
     * Unlike passengerBoarded, on step "3" this still shows a dialog after the refresh. The
     * refresh happens only when the push is for the ride held in currentIdRide.
     */
    private fun driverOnLocation(activity: MainActivity, idRide: String) {
        val title = activity.resources.getString(R.string.attention)
        var msg = activity.resources.getString(R.string.driver_arrived)

        if (activity.vehicleType == VehicleType.TOW_TRUCK.type ||
            activity.vehicleType == VehicleType.PRIVATE_AUTOMOBILE.type ||
            activity.vehicleType == VehicleType.MOTORCYCLE.type  ) {
            msg = activity.resources.getString(R.string.driver_arrived)
        }

        if ((activity.currentStep) == "3") {
            if (currentIdRide == idRide) {
                activity.mMainPresenter.getStatusRide(activity, idRide)
            }

            // A plain notice with no follow action, because the ride is already on screen.
            Utils.showBasicDialog(activity, title, "$msg.", {})

            return
        }

        Utils.showConfirmDialog(activity, title, "$msg. ${activity.resources.getString(R.string.follow_ride)}",
            { activity.followRide(idRide) }, {})

    }

    /**
     * On step "3" this only refreshes the matching ride and shows nothing; on other steps the user
     * is offered to follow the ride.
     */
    private fun passengerBoarded(activity: MainActivity, idRide: String) {
        if ((activity.currentStep) == "3") {
            if (currentIdRide == idRide) {
                activity.mMainPresenter.getStatusRide(activity, idRide)
            }

            return
        }

        val title = activity.getString(R.string.attention)

        Utils.showConfirmDialog(
            activity, title,
            "${activity.getString(R.string.ride_started)}. ${activity.resources.getString(R.string.follow_ride)}",
            { activity.followRide(idRide) }, {})
    }

    /**
     * Same pattern as passengerBoarded, with the accepted-ride title and text.
     */
    private fun driverAccepted(activity: MainActivity, idRide: String) {
        val title = activity.resources.getString(R.string.ride_accepted)
        val msg = activity.resources.getString(R.string.ride_accepted_text)
        if ((activity.currentStep) == "3") {
            if (currentIdRide == idRide)
                activity.mMainPresenter.getStatusRide(activity, idRide)
            return
        }

        Utils.showConfirmDialog(activity,title, "$msg. ${activity.resources.getString(R.string.follow_ride)}",
            { activity.followRide(idRide) }, {})
    }


    /**
     * This call is not stored in requests, so it cannot be cancelled, and network failure and an
     * empty body give the same message.
     */
    fun requestRide(solicitation: SolicitationModel, callback: (ReturnModel) -> Unit) {
        val params = solicitation.solicitationData

        val body = GenericModel().registrarCorrida(params)

            RetrofitGenerator.getBaseInterfaceApi().requestWS(body).enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    callback(ReturnModel(false, "Erro ao solicitar corrida"))
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        callback(
                            ReturnModel(
                                true, "", "", "",
                                ArrayList<Any>().apply {
                                    // The registration result is the only data item and is passed
                                    // on to the caller unchanged.
                                    add(responseBody.body.requestRideResponse.requestRideResult)
                                }
                            )
                        )
                    } else {
                        callback(ReturnModel(false, "Erro ao solicitar corrida"))
                    }
                }
            })
    }

    /**
     * Gives no callback; the result shows up only in arrayChat. A network failure leaves the list
     * unchanged, while an empty response clears it.
     */
    fun loadChatMessages(idRide: String) {
        val dataLogin = dataManager.loginModel

        val params: Map<String, Any> = mapOf(
            "cdPessoaUsuario" to dataLogin.id,
            "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
            "cdCorrida" to idRide
        )

        val body = GenericModel().loadMsgChat(params)

            RetrofitGenerator.getBaseInterfaceApi().requestWS(body).enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val responseBody = response.body()
                    arrayChat = if (responseBody != null) responseBody.body.msgChatResponse.chatMsgResult else arrayListOf()
                }

                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                }
            })
    }

    /**
     * On step "3" the message goes out as an in-app broadcast. Its action and sending context
     * depend on chatOpen: with the chat screen open it goes to ChatActivity.instance, otherwise
     * the new-message action goes out from MainActivity.instance. Both static instances must exist
     * at that point.
     */
    private fun updateChat(activity: MainActivity,message: ChatModel, rideId: String) {
        if ((activity.currentStep) == "3") {
            val broadCastIntent = Intent()

            broadCastIntent.putExtra("message", message)

            var context = MainActivity.instance.baseContext
            broadCastIntent.action = Constants.NEW_CHAT_MESSAGE_RECEIVER

            if (chatOpen) {
                broadCastIntent.action = Constants.CHAT_MESSAGE_RECEIVER
                context = ChatActivity.instance.baseContext
            }

            // setPackage limits delivery to receivers in this app's own package.
            broadCastIntent.setPackage(context.packageName)
            context.sendBroadcast(broadCastIntent)

            return
        }

        // Outside step "3" the message is shown as a dialog instead of being broadcast.
        receivedChatMessage(activity,message, rideId)
    }

    private fun receivedChatMessage(activity: MainActivity,message: ChatModel, rideId: String) {
        // Formats as "<from label>: sender", a line break, then the text.
        val msg = "${activity.resources.getString(R.string.from)}: ${message.dsUsuario} \n${message.dsMsg}"
        val tittle = activity.resources.getString(R.string.message_received)

        // Closing the dialog calls followRide for the ride that sent the message.
        Utils.showBasicDialog(activity,tittle, msg, { activity.followRide(rideId) })
    }

    /**
     * The toast appears only on step "3", but the activity always returns to step "1".
     */
    fun rideFinished(activity: MainActivity) {
        if ((activity.currentStep) == "3") {
            Toast.makeText(activity, activity.resources.getString(R.string.ride_completed), Toast.LENGTH_SHORT).show()
        }

        activity.setupStep("1")
    }


    /**
     * The server's status "0" is a rejection and passes the server message through; any other
     * status counts as success and returns id2 as the third ReturnModel value. A network failure
     * and an empty body both give the error_contract text.
     */
    fun validContractNumber(activity: MainActivity, contract: String, paymentId: Int, callback: (ReturnModel) -> Unit ) {
        // Get user data
        val dataLogin = dataManager.loginModel

        // Make api call
        val params: Map<String, Any> = mapOf(
            "cdPessoaUsuario" to dataLogin.id,
            "cdPessoaCliente" to dataLogin.pessoaCliente,
            "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "nrContrato" to contract,
            "cdFormaPagamento" to paymentId
        )

        val body = GenericModel().getValidaContrato(params)

            RetrofitGenerator.getBaseInterfaceApi().requestWS(body).enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    callback(ReturnModel(false, activity.resources.getString(R.string.error_contract)))
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val result = response.body()
                    if (result != null) {
                        val contractResult = result.body.validContractResponse.validContractResult
                        if (contractResult.status == "0") {
                            callback(ReturnModel(false, contractResult.msg))
                        } else {
                            callback(ReturnModel(true,
                                activity.resources.getString(R.string.contract_success), contractResult.id2))
                        }
                    } else {
                        callback(ReturnModel(false, activity.resources.getString(R.string.error_contract)))
                    }
                }
            })
    }

    /**
     * Turns each inner list of form fields into one parameter map and appends it to arrayFormAut.
     */
    fun setAutorizations(formAut: java.util.ArrayList<java.util.ArrayList<FormAuthorization>>, clientId: String, authorizationId: String) {
        var index = 0

        for (classificator in formAut) {
            index++

            val autorization: MutableMap<String, Any> = mutableMapOf(
                "cdPessoaCliente" to clientId,
                "cdPessoaAutorizado" to authorizationId)

            // Every map starts with empty dsClassificador1..21 and cdPessoaCampoLista1..21
            // entries, so those 42 keys are always present even when the group has fewer fields.
            for (i in 1..21) {
                autorization["dsClassificador$i"] = ""
                autorization["cdPessoaCampoLista$i"] = ""
            }

            for (cat in classificator) {
                // ADDRESS fields append the metadata to the list value, so "Rua A" with metadata
                // ", 10" becomes "Rua A, 10"; PHONE fields replace the value with the metadata.
                // Blank metadata leaves the value unchanged.
                var data = "${cat.dsPessoaCampoLista ?: ""}"
                val customField = cat.dsIDTipoCampo
                val type = cat.cdTipoCampoFormato

                if (ClassificatorFormat.ADDRESS.type == type) {
                    if (!cat.metadata.isNullOrBlank()) data += cat.metadata

                } else if (ClassificatorFormat.PHONE.type == type) {
                    if (!cat.metadata.isNullOrBlank()) data = cat.metadata
                }

                // The field type is the key, so it can overwrite one of the empty placeholders
                // above, and a later field with the same key overwrites an earlier one.
                autorization[cat.dsTipoCampo] = data

                // If a field carries a custom id, that key also receives the list code as text.
                if (customField != "" && customField != null) {
                    autorization[customField] = "${cat.cdPessoaCampoLista}"
                }
            }

            arrayFormAut.add(autorization)
        }

        // Set to the number of groups in this call, even though the list may still hold maps from
        // earlier calls.
        autorizationCount = index
    }

    private fun alertAutorization(activity: MainActivity,push: PushMapper, redirect: String, type: String) {
        val title = push.title ?: ""
        val msg = push.body ?: ""

        // Dismissing the dialog refreshes the activity's menus.
        Utils.showBasicDialog(activity, title, "$msg.", { activity.menuHelper.updateMenus() })
    }

    /**
     * A name with no stored call does nothing. Cancelling a pending status request gives no
     * callback because of the isCanceled check in getRideStatus.
     */
    fun cancelRequest(name: String) {
        if (requests.containsKey(name)) {
            requests[name]?.cancel()
        }
    }

    /**
     * Goes through requestWsAppMensagem rather than requestWS. A server status of "0" returns the
     * server message as a failure, and a network failure or empty body returns the generic failure
     * text.
     */
    fun replyPositionRequest(context: Context, rideId: String, lat: Double, lng: Double, accuracy: LocationAccuracy, callback: (ReturnModel) -> Unit){
        val params: Map<String, Any> = mapOf(
            "cdCorrida" to rideId,
            "nrLatitude" to lat,
            "nrLongitude" to lng,
            "nrPrecisao" to accuracy.value
        )

        val body = GenericModel().retornoPosicaoPassageiro(params)

        RetrofitGenerator.getBaseInterfaceApi().requestWsAppMensagem(body).enqueue(object: Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                callback(ReturnModel(false, context.resources.getString(R.string.operation_failed)))
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val result = response.body()

                if (result != null) {
                    val returnPosRes = result.body.returnPosPassengerResponse.returnPosPassengerResult

                    if (returnPosRes.status == "0") {
                        callback(ReturnModel(false, returnPosRes.msg))

                        return
                    }

                    callback(ReturnModel(true, context.resources.getString(R.string.operation_success)))

                    return
                }

                callback(ReturnModel(false, context.resources.getString(R.string.operation_failed)))
            }
        })
    }

    // Contact Central
    fun contactCentral(context: Context) {
        // When the setting is missing it falls back to "fone", so any mode other than "link" opens
        // the dialer.
        val contactType = configService.getConfigWithName("modo_contato_central") ?: "fone"

        if (contactType == "link") {
            val contactLink = configService.getConfigWithName("link_contato_central") ?: ""

            if (contactLink.isEmpty()) {
                Toast.makeText(context, "Link inválido", Toast.LENGTH_SHORT).show()
            }

            val contactLinkURI: Uri? = try { Uri.parse(contactLink) } catch (e: Exception) { null }

            // Only http and https links are opened in a viewer; any other scheme, or a parse
            // failure, shows the invalid-link toast.
            if (contactLinkURI != null && (contactLinkURI.scheme == "http" || contactLinkURI.scheme == "https"))
                context.startActivity(Intent(Intent.ACTION_VIEW, contactLinkURI))
            else Toast.makeText(context, "Link inválido", Toast.LENGTH_SHORT).show()

            return
        }

        val number = configService.getConfigWithName("numero_telefonico") ?: ""
        val numberURI: Uri? = Uri.parse("tel: " + number.ifEmpty { null })

        // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = numberURI

        context.startActivity(callIntent)
    }

    /**
     * ACTION_CALL needs the CALL_PHONE permission; without it the SecurityException is caught and
     * nothing happens.
     */
    fun startCall(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel: ${rideInfo.nrTelefone}")))
        } catch (e: SecurityException) { }
    }

    /**
     * Asks an external HTTP API to connect the user's phone with the driver number in rideInfo.
     * The URL, the three parameter names and the token all come from ConfigService, and if any of
     * them is empty a dialog is shown and no request is sent.
     */
    fun makeCallApi(context: Context) {
        val number = rideInfo.nrTelefone
        val userNumber = dataManager.loginModel.celular

        var URL = configService.getConfigWithName("url_api_ligacao") ?: ""
        val passengerNumberParam = configService.getConfigWithName("param_tel_passageiro_api_ligacao") ?: ""
        val driverNumberParam = configService.getConfigWithName("param_tel_motorista_api_ligacao") ?: ""
        val tokenParam = configService.getConfigWithName("param_token_api_ligacao") ?: ""
        val token = configService.getConfigWithName("token_api_ligacao") ?: ""

        if (URL.isEmpty() || passengerNumberParam.isEmpty() || driverNumberParam.isEmpty() || tokenParam.isEmpty() || token.isEmpty()) {
            val tittle = context.resources.getString(R.string.attention)
            Utils.showBasicDialog(context,tittle, "A integração não foi configurada corretamente") { }
            return
        }

        // Each value is inserted right after its "name=" marker in the configured URL, e.g.
        // "?a=&b=" with passengerNumberParam "a" and user number 555 becomes "?a=555&b="; "&amp;"
        // entities are then turned back into "&".
        URL = URL.replace("$passengerNumberParam=", "$passengerNumberParam=$userNumber")
            .replace("$driverNumberParam=", "$driverNumberParam=$number")
            .replace("$tokenParam=", "$tokenParam=$token")
            .replace("&amp;", "&")

        // Shown before the request is queued, so the user sees it even if the call later fails.
        Toast.makeText(context, context.resources.getString(R.string.calling_driver), Toast.LENGTH_LONG).show()

        val callRequest: StringRequest = object : StringRequest(
            Request.Method.GET, URL,
            /* Successful Listener: */
            com.android.volley.Response.Listener<String> { response ->
                // A body that is not JSON is reported as a failed call.
                val jsonObject = try { JSONObject(response) } catch (e: JSONException) {
                    Toast.makeText(context, context.resources.getString(R.string.calling_driver_failed), Toast.LENGTH_LONG).show()
                    return@Listener
                }
                // A missing code or "200" counts as success and shows nothing more; any other code
                // shows error_description if the body has one.
                val code: String = jsonObject.optString("code")

                if (code.isNotEmpty() && code != "200") {
                    val error: String = jsonObject.optString("error_description")

                    if (error.isNotEmpty()) {
                        val tittle = context.resources.getString(R.string.attention)

                        Utils.showBasicDialog(context,tittle, error) { }
                    }

                    return@Listener
                }
            },

            /* Error Listener: */
            com.android.volley.Response.ErrorListener { error -> Toast.makeText(context, context.resources.getString(R.string.calling_driver_failed), Toast.LENGTH_LONG).show() }

        ) {}

        // One Volley queue, created on the first call, serves every later call.
        val queue = callQueue ?: Volley.newRequestQueue(context.applicationContext).also { callQueue = it }
        // Volley sends the request on its own threads and calls the listeners on the main thread.
        queue.add(callRequest)
    }

    /**
     * Passes the ride id as an Int extra and waits for a result under request code 2.
     */
    fun openChat(activity: Activity) {
        val rideId = currentIdRide.toInt()
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("idRide", rideId)

        activity.startActivityForResult(intent, 2)
    }

    /**
     * Only cdCorrida is set on the RidesModel sent as JSON, and canRating false is passed along
     * with it.
     */
    fun openInfo(activity: Activity) {
        val ride = RidesModel()
        ride.cdCorrida = currentIdRide.toInt()

        val intent = Intent(activity, RideDetailsActivity::class.java)
        intent.putExtra("ride", Gson().toJson(ride))
        intent.putExtra("canRating", false)

        activity.startActivityForResult(intent, Constants.REQUEST_INFO_CODE)
    }

    /**
     * Uses the server's confirmation text when rideInfo has one, else the default question. The
     * fee note is added when cdStatus is not 1 and stTaxaCancelamento is "1", giving
     * "<text>\n(<fee note>)"; without the note the text still ends with a line break.
     */
    fun checkCancel(activity: Activity) {
        var taxa = ""
        var cancelRide = activity.resources.getString(R.string.cancel_ride_ask)

        if (rideInfo.cdStatus != 1 && rideInfo.stTaxaCancelamento == "1")
            taxa = "(" + activity.resources.getString(R.string.cancel_fee_applies) + ")"

        if (rideInfo.dsMsgConfirmaCancelamento != null && rideInfo.dsMsgConfirmaCancelamento != "")
            cancelRide = rideInfo.dsMsgConfirmaCancelamento

        cancelRide += "\n$taxa"

        val tittle = activity.resources.getString(R.string.cancel_ride)

        Utils.showConfirmDialog(activity, tittle, cancelRide, {
            // The ride id is read when the user confirms, not when the dialog is built, so a
            // change to currentIdRide in between is used.
            val rideId = currentIdRide.toInt()

            val intent = Intent(activity, CancelActivity::class.java)
            intent.putExtra("idRide", rideId)

            activity.startActivityForResult(intent, Constants.REQUEST_CANCEL_CODE)
        }, { })
    }

    /**
     * Wraps the text in a plain-text send intent and lets the user pick the target app through the
     * system chooser.
     */
    fun shareRide(context: Context, text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        context.startActivity(Intent.createChooser(sendIntent, "Compartilhar viagem via..."))
    }

}
