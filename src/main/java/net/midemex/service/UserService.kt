package net.midemex.service

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.midemex.R
import net.midemex.components.ConfirmInvoiceDataDialog
import net.midemex.data.DataManager
import net.midemex.enums.UserAuthModel
import net.midemex.helpers.MenuHelper
import net.midemex.model.AutorizationsModel
import net.midemex.model.GenericModel
import net.midemex.model.InvoicingDataModel
import net.midemex.model.LoginModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseBody
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Constants
import net.midemex.wsAppPassageiro.request.MudarSenhaRequest
import net.midemex.wsAppPassageiro.request.UsuarioEditarRequest
import net.midemex.wsAppPassageiro.request.UsuarioLoginRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The logged-in user's session and account: login data, authorizations, XMPP, profile, password,
 * photo, account removal and invoicing data. Methods ending in V2 talk to the REST service of the
 * phone login model (config modelo_auth_usuario "v2"); the others to the SOAP service.
 */
class UserService(val dataManager: DataManager, private val configService: ConfigService) {

    val TAG = "TAG_USER_SERVICE"

    companion object {
        // Where ConnectXmpp connects. As with RetrofitGenerator.BASE_URL, a host may point these
        // at another server before the login; a null host connects to the jid's own domain.
        @JvmField var XMPP_HOST: String? = null
        /**
         * 5222 is the standard XMPP client port.
         */
        @JvmField var XMPP_PORT: Int = 5222

        // An anonymous login passes a bare id as jid, with no domain of its own.
        private const val XMPP_DOMAIN = "xmpp.example"
    }

    //REGION SESSION

    fun connectXmpp(activity: Activity, jid: String, password: String) {
        val domain = if (jid.contains("@")) jid.substringAfter("@").substringBefore("/") else XMPP_DOMAIN

        val intent = Intent(activity, ConnectXmpp::class.java)
        intent.putExtra("jid", jid)
        intent.putExtra("password", password)
        intent.putExtra("domain", domain)
        // With no override the service connects to the domain itself.
        intent.putExtra("host", XMPP_HOST ?: domain)
        intent.putExtra("port", XMPP_PORT)
        activity.startService(intent)

        // The main screen registers the jid with the backend (RegistraJBCon) when it hears of it.
        dataManager.setJabberId(jid)
        // setPackage keeps the jid inside this app; without it any app registered for the action
        // would receive it.
        activity.sendBroadcast(Intent(Constants.JABBER_ID_RECEIVER).putExtra("jabberId", jid).setPackage(activity.packageName))
    }

    /**
     * Loads the user's data (CarregaVariaveis) into the stored login. An anonymous session ends
     * there; any other goes on to the authorizations, whose callback finishes the login.
     */
    fun setLoginData(activity: Activity, id: String, source: String, callback: (ReturnModel) -> Unit) {
        // The same version text also goes with RegistraAcesso in checkPushId; change both
        // together.
        val params = mapOf(
            "cdPessoaUsuario" to id,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial(),
            "cdApp" to configService.getCdApp(),
            "nrVersaoApp" to "8.51"
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().carregaVariaveis(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e(TAG, t.message.toString())
                    callback(ReturnModel(false, activity.resources.getString(R.string.login_error)))
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // An HTTP error or a missing result ends the login with login_error.
                    val dados = response.body()?.body?.loginDataResponse?.loginDataResult
                    if (dados == null) {
                        callback(ReturnModel(false, activity.resources.getString(R.string.login_error)))
                        return
                    }
                    // Push registration runs on its own; its outcome does not affect the login.
                    checkPushId(id)

                    // A fresh LoginModel: values of the stored login not set here are not carried
                    // over.
                    val loginData = LoginModel()
                    loginData.id = id
                    loginData.nome = dados.dsNome
                    loginData.email = dados.dsEmail
                    loginData.celular = dados.nrCelular
                    loginData.pais = dados.cdPais
                    loginData.perfil = dados.cdPerfil
                    // perfil and perfil_padrao start equal; changeAuthorization replaces perfil
                    // only, so perfil_padrao keeps the profile the login returned.
                    loginData.perfil_padrao = dados.cdPerfil
                    loginData.recibo = dados.stRecibo
                    loginData.tipoLogin = source

                    // Only the exact source "anonimo" skips the authorizations.
                    if (source == "anonimo") {
                        dataManager.setDataLogin(loginData)
                        callback(ReturnModel(true, activity.resources.getString(R.string.login_successfully)))
                    } else {
                        getAuthorizations(0, loginData, true, callback)
                    }
                }
            })
    }

    /**
     * Phone-model counterpart of setLoginData, for the ids the phone login returned.
     */
    fun setLoginDataV2(activity: Activity, id: UUID, idTemp: Int, source: String, callback: (ReturnModel) -> Unit) {
        // Only the uuid goes in the request; idTemp, source and activity are kept for the
        // callback.
        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqUsuarioGetDados(id.toString())
            .enqueue(SetLoginDataV2Callback(idTemp, this, id, source, callback, activity))
    }

    /**
     * Registers this device's push token for the user (RegistraAcesso). Nothing reads the reply:
     * a failed registration only costs the pushes until the next login.
     */
    fun checkPushId(id: String) {
        // With no token nothing is registered.
        FirebaseService().getToken { returned ->
            if (!returned.success) return@getToken
            val params = mapOf(
                "cdPessoaUsuario" to id,
                "dsTokenPush" to returned.data,
                "cdTipoOrigem" to 6,
                "cdTipoPlataforma" to 2,
                "cdFilial" to configService.getCdFilial(),
                "nrVersaoApp" to "8.51"
            )
            RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().registraAcesso(params))
                .enqueue(object : Callback<GenericResponseEnvelope> {
                    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                        Log.e(TAG, "checkPushId: ${t.message}")
                    }

                    override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {}
                })
        }
    }

    /**
     * Lists the client accounts the user may ride for (ListaPessoaAutorizacao). In the phone model
     * they belong to the confirmed company e-mail, so the list is asked for by that e-mail.
     */
    fun getAuthorizations(initial: Int, user: LoginModel, saveData: Boolean, callback: (ReturnModel) -> Unit) {
        // Until the configs load the value is null, so the SOAP model's path is taken.
        val byEmail = configService.getConfigWithName("modelo_auth_usuario") == UserAuthModel.PHONE.type
        val params = mutableMapOf<String, Any?>(
            "cdPessoaUsuario" to user.id,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        )
        // A null emailAutorizacao goes out as an empty dsEmail element.
        if (byEmail) params["dsEmail"] = user.emailAutorizacao

        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().listaPessoaAutorizacao(params))
        // The request is the same in both models; only the way the reply is read differs.
        if (byEmail) {
            call.enqueue(GetAuthorizationsByEmailCallback(callback, user, initial, this, saveData))
        } else {
            call.enqueue(GetAuthorizationsCallback(callback, user, initial, this, saveData))
        }
    }

    /**
     * Rides are then requested and billed for this client account; the stored login is saved.
     */
    fun changeAuthorization(authorization: AutorizationsModel, user: LoginModel) {
        // user is changed in place, so the caller's object shows the new account as well.
        user.pessoaCliente = authorization.cdPessoaCliente
        user.pessoaAutorizado = authorization.cdPessoaAutorizado
        user.nomeCliente = authorization.dsNomeCliente
        user.perfil = authorization.cdPerfil
        user.nomePerfil = authorization.dsPerfil
        user.filialContrato = authorization.cdFilial
        dataManager.setDataLogin(user)
    }

    /**
     * Ends the session: the next start opens the welcome screen, and the drawer shows the
     * logged-out menu.
     */
    fun logout(dataManager: DataManager, menuHelper: MenuHelper) {
        // The menu is refreshed last so it reads the cleared session.
        dataManager.setLoggedOut()
        dataManager.saveId("")
        dataManager.setDataLogin(LoginModel())
        menuHelper.checkMenuLayout()
    }

    /**
     * Logs in again with the form data kept from the last login; a refused login logs out.
     */
    fun verifyLoginData(activity: Activity, menuHelper: MenuHelper) {
        // With no saved form the login goes out with no parameters.
        val data: Map<String, Any?> = dataManager.getDataFormLogin() ?: mapOf()
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().login(data))
            .enqueue(VerifyLoginDataCallback(activity, this, menuHelper))
    }

    fun verifyLoginDataV2(activity: Activity, menuHelper: MenuHelper) {
        val data: Map<String, Any?> = dataManager.getDataFormLogin() ?: mapOf()
        val request = UsuarioLoginRequest()
        // Stored numbers come back from JSON as Double (55.0).
        request.ddi = "${data["ddi"]}".toDoubleOrNull()?.toInt() ?: 0
        // A stored value that is not a String throws ClassCastException here.
        request.senha = data["password"] as String?
        request.telefone = data["phone"] as String?

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).requestLogin(request)
            .enqueue(VerifyLoginDataV2Callback(activity, this, menuHelper))
    }

    //ENDREGION

    //REGION PROFILE

    /**
     * Reports the CountryModel list in dataList; on failure the list is empty.
     */
    fun getCountryList(callback: (ReturnModel) -> Unit) {
        val params = mapOf("cdTipoOrigem" to 6, "cdFilial" to configService.getCdFilial())

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getListaPais(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e(TAG, t.message.toString())
                    callback(ReturnModel(false, "Erro ao listar países"))
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val countries = response.body()?.body?.getCountriesResponse?.getCountriesResult
                    if (countries == null) {
                        callback(ReturnModel(false, "Erro ao listar países"))
                    } else {
                        // An empty list is a success; only a missing element fails.
                        callback(ReturnModel(true, "", "", "", countries))
                    }
                }
            })
    }

    /**
     * PersonalDataModel of the user as the single entry of dataList.
     */
    fun getPerfilData(callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to user.id,
            "cdPessoaAutorizado" to user.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getLoadDadoPessoal(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    callback(ReturnModel(false, "Erro ao acessar conta"))
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val perfil = response.body()?.body?.personalDataResponse?.personalDataResult
                    if (perfil == null) {
                        callback(ReturnModel(false, "Erro ao acessar conta"))
                    } else {
                        // Wrapped in a list so callers read it from dataList as with the list
                        // replies.
                        callback(ReturnModel(true, "", "", "", arrayListOf(perfil)))
                    }
                }
            })
    }

    fun getPerfilDataV2(callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqUsuarioGetDados(user.uuid.toString())
            .enqueue(GetPerfilDataV2Callback(callback))
    }

    /**
     * params: name, phonenumber (without the dialling code) and country (the dialling code).
     */
    fun savePerfilData(activity: Activity, params: Map<String, Any>, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val request = mapOf(
            "cdPessoaUsuario" to user.id,
            "dsNome" to params["name"],
            "nrTelefone" to params["phonenumber"],
            "cdPais" to params["country"],
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().salvarDadoPessoal(request))
            .enqueue(SavePerfilDataCallback(callback, failureText(activity), user, params, this, activity))
    }

    fun savePerfilDataV2(activity: Activity, params: Map<String, Any>, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val request = UsuarioEditarRequest()
        // A missing key turns into the text "null", which is sent as is.
        request.nome = params["name"].toString()
        request.telefone = params["phonenumber"].toString()
        request.ddi = params["country"].toString()

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqEditarUsuario(user.uuid, request)
            .enqueue(SavePerfilDataV2Callback(callback, failureText(activity), user, params, this, activity))
    }

    /**
     * imageBase64 is the photo as JPEG in base 64; it is saved as the user's profile picture
     * (cdTipoImagem 1), the one the drawer header loads.
     */
    fun changeImageProfile(activity: Activity, imageBase64: String, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val params = mapOf(
            "cdPessoa" to user.id,
            "cdTipoImagem" to 1,
            "dsImagem" to imageBase64
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().salvarImagemBanco(params))
            .enqueue(StatusCallback(activity, R.string.image_changed, callback) {
                it.saveImageProfileResponse?.saveImageProfileResult
            })
    }

    fun changeImageProfileV2(activity: Activity, file: File, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        // The part is named "file", carries the file's own name and is typed image/jpeg whatever
        // its contents.
        val image = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqEditarFotoPerfil(user.uuid, image)
            .enqueue(ChangeImageProfileV2Callback(callback, failureText(activity), activity))
    }

    fun deleteAccount(activity: Activity, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to user.id,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        )

        // ExcluirConta goes through requestWsConta, a different service file from requestWS.
        RetrofitGenerator.getBaseInterfaceApi().requestWsConta(GenericModel().excluirConta(params))
            .enqueue(DeleteAccountCallback(callback, failureText(activity), this, activity))
    }

    fun deleteAccountV2(activity: Activity, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqDelUsuario(user.uuid)
            .enqueue(DeleteAccountV2Callback(callback, failureText(activity), this, activity))
    }

    /**
     * params: password (current), newPassword, repeatPassword and type, "portal" for the portal
     * password or "aut" for the authorization one.
     */
    fun changePassword(activity: Activity, params: Map<String, Any>, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val request = mapOf(
            "cdPessoaUsuario" to user.id,
            "cdPessoaAutorizado" to user.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "dsSenhaAtual" to params["password"],
            "dsSenhaNova" to params["newPassword"],
            "dsSenhaNovaRepetida" to params["repeatPassword"]
        )

        val api = RetrofitGenerator.getBaseInterfaceApi()
        // Any other type, a missing one included, changes the authorization password.
        if (params["type"] == "portal") {
            api.requestWS(GenericModel().alterarSenhaPortal(request))
                .enqueue(StatusCallback(activity, R.string.success_password, callback) {
                    it.changePasswordPortalResponse?.changePasswordPortalResult
                })
        } else {
            api.requestWS(GenericModel().alterarSenhaAutorizacao(request))
                .enqueue(StatusCallback(activity, R.string.success_password, callback) {
                    it.changePasswordResponse?.changePasswordResult
                })
        }
    }

    fun changePasswordV2(activity: Activity, params: Map<String, Any>, callback: (ReturnModel) -> Unit) {
        val user = dataManager.loginModel
        val request = MudarSenhaRequest()
        // As in savePerfilDataV2, a missing key is sent as the text "null".
        request.senhaAtual = params["password"].toString()
        request.novaSenha = params["newPassword"].toString()
        request.novaSenhaRepetida = params["repeatPassword"].toString()

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqMudarSenha(user.uuid, request)
            .enqueue(ChangePasswordV2Callback(callback, failureText(activity), activity))
    }

    //ENDREGION

    //REGION INVOICING DATA

    /**
     * Asks for the document and name the invoices of paymentMethod go out under, filled with the
     * stored ones, and saves the answer. Declining reports a failure with no message.
     */
    suspend fun dialogConfirmInvoiceData(activity: FragmentActivity, paymentMethod: Int, callback: (ReturnModel) -> Unit) {
        // The fields open empty when nothing is stored.
        val invoicingData = getInvoicingData(paymentMethod) ?: InvoicingDataModel()
        // The load suspends, so the activity may have closed meanwhile; then nothing opens and
        // callback is never called.
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = ConfirmInvoiceDataDialog.newInstance(
            invoicingData.dsDocumento ?: "",
            invoicingData.dsNome ?: "",
            dataManager.getDontConfirmInvoiceDataAgain()
        )
        // The don't-ask-again choice is stored before the save, so it stays even if the save
        // fails.
        dialog.onPositive = { dontAskAgain, docNumber, name ->
            dataManager.setDontConfirmInvoiceDataAgain(dontAskAgain)
            activity.lifecycleScope.launch {
                // lifecycleScope cancels the save if the activity is destroyed first.
                confirmInvoicingData(invoicingData, name, docNumber, activity, callback)
            }
        }
        dialog.onNegative = { callback(ReturnModel(false, "")) }
        dialog.show(activity.supportFragmentManager, "confirm_invoice_data")
    }

    /**
     * Never null in practice: a failure yields an empty InvoicingDataModel.
     */
    suspend fun getInvoicingData(paymentMethod: Int): InvoicingDataModel? = suspendCancellableCoroutine { cont ->
        val user = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to user.id,
            "cdFilial" to configService.getCdFilial(),
            "cdFormaPagamento" to paymentMethod
        )
        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getDadosFaturacao(params))
        val cancelHandler = GetInvoicingDataCancelHandler(call)
        // A cancellation without a cause reaches the handler as a plain CancellationException.
        cont.invokeOnCancellation { cancelHandler(it ?: CancellationException()) }
        call.enqueue(GetInvoicingDataCallback(cont))
    }

    /**
     * cdInvoicingData 0 creates the user's invoicing data, any other value updates that record.
     */
    suspend fun saveInvoicingData(cdInvoicingData: Int, name: String, docNumber: String): ReturnModel = suspendCancellableCoroutine { cont ->
        val user = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuarioDadoFaturacao" to cdInvoicingData,
            "cdPessoaUsuario" to user.id,
            "cdFilial" to configService.getCdFilial(),
            "dsNome" to name,
            "dsDocumento" to docNumber
        )
        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().salvarDadosFaturacao(params))
        val cancelHandler = SaveInvoicingDataCancelHandler(call)
        // Same cancellation path as getInvoicingData.
        cont.invokeOnCancellation { cancelHandler(it ?: CancellationException()) }
        call.enqueue(SaveInvoicingDataCallback(cont))
    }

    //ENDREGION

    // The callbacks fill this with the server's message when it sends one.
    private fun failureText(activity: Activity): Ref.ObjectRef<String> {
        // A mutable box shared with the callback; it starts as the generic failure text.
        val errorMsg = Ref.ObjectRef<String>()
        errorMsg.element = activity.resources.getString(R.string.operation_failed)
        return errorMsg
    }

    /**
     * For the SOAP operations answering a plain GenericModel: status "1" succeeds with
     * successText, any other status fails with the server's msg.
     */
    private class StatusCallback(
        private val activity: Activity,
        private val successText: Int,
        private val callback: (ReturnModel) -> Unit,
        private val result: (GenericResponseBody) -> GenericModel?
    ) : Callback<GenericResponseEnvelope> {

        override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
            callback(ReturnModel(false, activity.resources.getString(R.string.operation_failed)))
        }

        override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
            // An HTTP error or a missing result element gives null and the generic failure text.
            val model = response.body()?.body?.let(result)
            when {
                model == null -> callback(ReturnModel(false, activity.resources.getString(R.string.operation_failed)))
                model.status == "1" -> callback(ReturnModel(true, activity.resources.getString(successText)))
                else -> callback(ReturnModel(false, model.msg))
            }
        }
    }
}
