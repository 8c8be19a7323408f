/*
 * Turns the authorization list from the service into a ReturnModel whose action tells the caller
 * how to proceed: one entry gives "updateMenu", several give "showAuthorizations", and none leaves
 * it empty. Any non-null body counts as success and forwards the list. The resulting login model
 * is saved only when saveData is true.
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

class GetAuthorizationsCallback (private val callback: (result: ReturnModel) -> Unit,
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
            if(it.body.autorizationsResponse.autorizationsResult.isNotEmpty()) {
                list = it.body.autorizationsResponse.autorizationsResult

                if(list.size == 1) {
                    action = "updateMenu"

                    if(initial == 0) {
                        userService.changeAuthorization(list[0], newUser)
                    }

                    // This is read after changeAuthorization, so any change that call made to the
                    // stored login model is the one saved below.
                    newUser = userService.dataManager.loginModel
                } else {
                    // For example, three entries give "showAuthorizations", the full list, and the
                    // passed-in user unchanged.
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
