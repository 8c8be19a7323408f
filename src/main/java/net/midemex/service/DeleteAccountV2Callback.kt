/*
 * Reports the result of an account deletion request to the caller's lambda as one ReturnModel,
 * reading the flat BaseResponse and its integer status.
 */
package net.midemex.service

import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Ref
import net.midemex.R
import net.midemex.model.ReturnModel
import net.midemex.wsAppPassageiro.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteAccountV2Callback(private val callback: (result: ReturnModel) -> Unit, private val errorMsg: Ref.ObjectRef<String>, private val userService: UserService, private val context : Context)
    : Callback<BaseResponse> {

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        callback.invoke(ReturnModel(false, errorMsg.element))
        // The throwable is logged under the service's TAG after the callback runs; a throwable
        // with no message logs the text null.
        Log.e(userService.TAG, t.message.toString())
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        response.body()?.let {
            if(it.status == 1) {
                return callback.invoke(ReturnModel(true, context.resources.getString(R.string.operation_success)))
            } else {
                errorMsg.element = it.msg
            }
        }
        // A null body or a non-1 status reports errorMsg, which now holds the server's msg if one
        // arrived.
        callback.invoke(ReturnModel(false, errorMsg.element))
    }
}
