/*
 * Handles the authorization list returned for a user and decides what the UI should do next. When
 * a body is present, it picks an action from the list size, may switch the session to the single
 * entry, optionally saves the login model, and reports success along with the list. Only a null
 * body or a transport failure reports the fixed Portuguese error text.
 */
package net.midemex.service

import android.util.Log
import net.midemex.model.AutorizationsModel
import net.midemex.model.LoginModel
import net.midemex.model.ReturnModel
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAuthorizationsByEmailCallback (private val callback: (result: ReturnModel) -> Unit,
                                 private val user: LoginModel,
                                 private val initial: Int,
                                 private val userService: UserService,
                                 private val saveData: Boolean)
    : Callback<GenericResponseEnvelope> {

    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("getAuthorizations", t.message.toString())
        callback.invoke(ReturnModel(false, "Erro ao listar autorizações"))
    }

    override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
        response.body()?.let {
            var action = ""
            var newUser = user
            var list = arrayListOf<AutorizationsModel>()
            // An empty result keeps the action empty, the list empty and the passed-in user, yet
            // still reports success.
            if(it.body.autorizationsResponse.autorizationsResult.isNotEmpty()) {
                list = it.body.autorizationsResponse.autorizationsResult

                if(list.size == 1) {
                    action = "updateMenu"

                    // When initial is 0, the sole authorization is applied through
                    // changeAuthorization. Other values skip that call but still read the stored
                    // login model below.
                    if(initial == 0) {
                        userService.changeAuthorization(list[0], newUser)
                    }

                    newUser = userService.dataManager.loginModel
                } else {
                    action = "showAuthorizations"
                }
            }

            if(saveData) {
                userService.dataManager.setDataLogin(newUser)
            }

            return callback.invoke(ReturnModel(true, "", "", action, list))
        }

        callback.invoke(ReturnModel(false, "Erro ao listar autorizações"))
    }
}
