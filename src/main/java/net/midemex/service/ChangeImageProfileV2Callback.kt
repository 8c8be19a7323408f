/*
 * Reports the outcome of a profile image change request to the caller's lambda as one ReturnModel.
 */
package net.midemex.service

import android.app.Activity
import kotlin.jvm.internal.Ref
import net.midemex.R
import net.midemex.model.ReturnModel
import net.midemex.wsAppPassageiro.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangeImageProfileV2Callback(private val callback: (result: ReturnModel) -> Unit, private val errorMsg: Ref.ObjectRef<String>, private val activity: Activity)
    : Callback<BaseResponse> {

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        callback.invoke(ReturnModel(false, errorMsg.element))
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        response.body()?.let {

            // Only status 1 succeeds; any other status stores the server msg in the shared
            // errorMsg reference and falls through.
            if (it.status == 1) {
                return callback.invoke(ReturnModel(true, activity.resources.getString(R.string.image_changed)))
            } else {
                errorMsg.element = it.msg
            }
        }

        // A null body or a non-1 status ends here and reports whatever errorMsg holds, which may
        // be a value the caller set beforehand.
        return callback.invoke(ReturnModel(false, errorMsg.element))
    }
}
