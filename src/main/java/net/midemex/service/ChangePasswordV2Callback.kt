/*
 * Reports the outcome of a password change request to the caller's lambda as one ReturnModel,
 * carrying either a localized success text or an error message.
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

class ChangePasswordV2Callback (private val callback: (result: ReturnModel) -> Unit, private val errorMsg: Ref.ObjectRef<String>, private val activity: Activity)
    : Callback<BaseResponse> {

    /**
     * Transport failures ignore the throwable and report the message already held in errorMsg.
     */
    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        callback.invoke(ReturnModel(false, errorMsg.element))
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        response.body()?.let {
            if (it.status == 1) {
                return callback.invoke(ReturnModel(true, activity.resources.getString(R.string.success_password)))
            } else {
                // Because the reference is shared, writing to it also makes the server's message
                // visible to the caller, and execution then falls through to the failure report.
                errorMsg.element = it.msg
            }
        }

        return callback.invoke(ReturnModel(false, errorMsg.element))
    }
}
