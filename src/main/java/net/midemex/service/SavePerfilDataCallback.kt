/*
 * Handles the reply to a personal-data save. On success it copies the submitted country, phone
 * number and name into the cached LoginModel, persists it through userService.dataManager and
 * reports a localized success message through callback. Otherwise it reports errorMsg, a shared
 * mutable holder that the caller seeds with a default and that this class overwrites with the
 * server's message.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import kotlin.jvm.internal.Ref
import net.midemex.R
import net.midemex.model.LoginModel
import net.midemex.model.ReturnModel
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SavePerfilDataCallback(
    private val callback: (ReturnModel) -> Unit,
    private val errorMsg: Ref.ObjectRef<String>,
    private val user: LoginModel,
    private val userData: Map<String, Any>,
    private val userService: UserService,
    private val activity: Activity
) : Callback<GenericResponseEnvelope> {
    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("sendLogin", t.message.toString())
        // The failure path reports whatever text errorMsg currently holds; the throwable only goes
        // to the log.
        callback.invoke(ReturnModel(false, errorMsg.element))
    }

    override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
        val envelope = response.body()
        if (envelope != null) {
            val result = envelope.body.savePersonalDataResponse.savePersonalDataResult
            if (result.status == "1") {
                // toString on a missing map key yields the text "null", so an absent entry is
                // stored as that text rather than skipped.
                user.pais = userData["country"].toString()
                user.celular = userData["phonenumber"].toString()
                user.nome = userData["name"].toString()
                userService.dataManager.setDataLogin(user)
                val message = activity.resources.getString(R.string.profile_success)
                callback(ReturnModel(true, message))
                return
            } else {
                errorMsg.element = result.msg
            }
        }
        // Reached for a null body or a status other than "1"; with a null body, errorMsg still
        // holds the caller's value.
        callback(ReturnModel(false, errorMsg.element))
    }
}
