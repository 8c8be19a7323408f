/*
 * Interprets the nested envelope returned by an account deletion request and reports the result to
 * the caller's lambda as one ReturnModel.
 */
package net.midemex.service

import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Ref
import net.midemex.R
import net.midemex.model.ReturnModel
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteAccountCallback(private val callback: (result: ReturnModel) -> Unit, private val errorMsg: Ref.ObjectRef<String>, private val userService: UserService, private val context : Context)
    : Callback<GenericResponseEnvelope> {

    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        callback.invoke(ReturnModel(false, errorMsg.element))
        // Logging happens after the caller is notified, and a throwable without a message logs the
        // text null.
        Log.e(userService.TAG, t.message.toString())
    }

    override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
        response.body()?.let {
            // The status here is compared as the string "1", not as a number; any other value
            // takes the error branch and stores the server's msg.
            if(it.body.excluirContaResponse.excluirContaResult.status == "1") {
                return callback.invoke(ReturnModel(true, context.resources.getString(R.string.operation_success)))
            } else {
                errorMsg.element = it.body.excluirContaResponse.excluirContaResult.msg
            }
        }
        callback.invoke(ReturnModel(false, errorMsg.element))
    }
}
