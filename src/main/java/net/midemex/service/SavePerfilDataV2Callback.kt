/*
 * Does the same job as the personal-data save callback, but for a reply whose status is an
 * integer. Statuses 1 and 2 both update the cached LoginModel with the submitted country, phone
 * number and name, persist it and return a localized success message. Any other status stores the
 * server's msg in the shared errorMsg holder, and a null body leaves the holder's existing text in
 * place.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import kotlin.jvm.internal.Ref
import net.midemex.R
import net.midemex.model.LoginModel
import net.midemex.model.ReturnModel
import net.midemex.wsAppPassageiro.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SavePerfilDataV2Callback(
    private val callback: (ReturnModel) -> Unit,
    private val errorMsg: Ref.ObjectRef<String>,
    private val user: LoginModel,
    private val userData: Map<String, Any>,
    private val userService: UserService,
    private val activity: Activity
) : Callback<BaseResponse> {
    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        Log.e("sendLogin", t.message.toString())
        callback.invoke(ReturnModel(false, errorMsg.element))
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val baseResponse = response.body()
        if (baseResponse != null) {
            // The two success branches differ only in the third ReturnModel argument, so any
            // change to the saved fields has to be made in both.
            if (baseResponse.status == 1) {
                user.pais = userData["country"].toString()
                user.celular = userData["phonenumber"].toString()
                user.nome = userData["name"].toString()
                userService.dataManager.setDataLogin(user)
                val message = activity.resources.getString(R.string.profile_success)
                callback(ReturnModel(true, message))
                return
            } else if (baseResponse.status == 2) {
                // Map values go through toString, so a missing key is saved as the text "null".
                user.pais = userData["country"].toString()
                user.celular = userData["phonenumber"].toString()
                user.nome = userData["name"].toString()
                userService.dataManager.setDataLogin(user)
                val message = activity.resources.getString(R.string.profile_success)
                // Status 2 is also a success, but the status is passed on to the caller
                callback(ReturnModel(true, message, baseResponse.status.toString()))
                // Returning here keeps control from falling through to the failure callback at the
                // end.
                return
            } else {
                errorMsg.element = baseResponse.msg
            }
        }
        // A status such as 0 or 3 lands here with the server's msg; a null body lands here with
        // errorMsg unchanged.
        callback(ReturnModel(false, errorMsg.element))
    }
}
