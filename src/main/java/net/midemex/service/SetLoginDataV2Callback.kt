/*
 * Turns the user-data reply of a login into a LoginModel and completes the login. The numeric
 * idTemp becomes both the push-id check argument and the model id, the UUID and login source come
 * from the caller, and fixed values fill recibo and the two profile fields. Anonymous logins are
 * saved and reported at once. Other sources are handed to userService.getAuthorizations together
 * with the same callback, which then reports the final outcome. A null body produces the same
 * login_error result as a failed call.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import java.util.UUID
import net.midemex.R
import net.midemex.model.LoginModel
import net.midemex.model.ReturnModel
import net.midemex.wsAppPassageiro.response.ResponseUsuarioGetDados
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetLoginDataV2Callback(
    private val idTemp: Int,
    private val userService: UserService,
    private val id: UUID,
    private val source: String,
    private val callback: (ReturnModel) -> Unit,
    private val activity: Activity
) : Callback<ResponseUsuarioGetDados> {
    /**
     * A network failure is reported as a login error, as a null body is.
     */
    override fun onFailure(call: Call<ResponseUsuarioGetDados>, t: Throwable) {
        Log.e("sendLogin", t.message.toString())
        callback(ReturnModel(false, activity.resources.getString(R.string.login_error)))
    }

    override fun onResponse(call: Call<ResponseUsuarioGetDados>, response: Response<ResponseUsuarioGetDados>) {
        val dados = response.body()
        if (dados != null) {
            val idTempString = idTemp.toString()
            // The push id is checked before the model is built, using the same string form of
            // idTemp that becomes the login id.
            userService.checkPushId(idTempString)

            val loginData = LoginModel()
            loginData.id = idTempString
            loginData.uuid = id
            loginData.nome = dados.nome
            loginData.email = dados.email
            loginData.celular = dados.telefone
            // ddi is converted with toString, so the country field holds its text form.
            loginData.pais = dados.ddi.toString()
            loginData.recibo = "0"
            loginData.perfil = "2"
            loginData.perfil_padrao = "2"
            loginData.tipoLogin = source
            loginData.emailAutorizacao = dados.emailAutorizacao
            loginData.emailAutorizacaoConfirmado = dados.emailAutorizacaoConfirmado
            loginData.urlFotoPerfil = dados.urlFotoPerfil

            // Anonymous logins are stored directly without loading authorizations
            if (source == "anonimo") {
                userService.dataManager.setDataLogin(loginData)
                val message = activity.resources.getString(R.string.login_successfully)
                callback(ReturnModel(true, message))
            } else {
                // The callback is passed on instead of being called here, so for non-anonymous
                // sources this method reports nothing itself.
                userService.getAuthorizations(0, loginData, true, callback)
            }
        } else {
            val message = activity.resources.getString(R.string.login_error)
            callback(ReturnModel(false, message))
        }
    }
}
