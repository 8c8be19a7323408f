/*
 * Turns the outcome of the enqueued voucher call into a single ReturnModel for the caller's
 * lambda. There are three paths: a transport failure, a response with no parsed body, and a parsed
 * result whose status picks failure or success. Each path invokes the lambda once.
 */
package net.midemex.ui.addCouponVoucher

import android.app.Activity
import android.util.Log
import net.midemex.R
import net.midemex.model.ReturnModel
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetVoucherCallback(
    private val callback: (ReturnModel) -> Unit,
    private val activity: Activity
) : Callback<GenericResponseEnvelope> {

    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("ERROR_CALL", t.message ?: "")
        // The throwable's detail is only logged; the user sees the generic failure string.
        callback(ReturnModel(false, activity.getString(R.string.operation_failed)))
    }

    override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
    ) {
        // Retrofit gives a null body for non-2xx responses, so HTTP errors fall into the generic
        // failure branch.
        val envelope: GenericResponseEnvelope? = response.body()

        if (envelope != null) {
            val result = envelope.body.getVoucherResponse.getVoucherResult
            // Only status "0" counts as failure and carries the server's msg; any other value,
            // such as "1", is treated as success.
            if (result.status == "0") {
                callback(
                    ReturnModel(
                        false,
                        result.msg
                    )
                )
            } else {
                // The result becomes the sole list element, which the activity reads as
                // dataList[0].
                val list = ArrayList<Any>()
                list.add(result)
                callback(
                    ReturnModel(
                        true,
                        "",
                        "",
                        "",
                        list
                    )
                )
            }
        } else {
            callback(
                ReturnModel(
                    false,
                    activity.getString(R.string.operation_failed)
                )
            )
        }
    }
}
