/*
 * Bridges a Retrofit save-invoicing call into a suspended coroutine: whichever of onFailure or
 * onResponse runs resumes the continuation with a ReturnModel. Both first check isActive, so a
 * coroutine that was cancelled or already resumed is not resumed again.
 */
package net.midemex.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import net.midemex.model.ReturnModel
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveInvoicingDataCallback(
    private val continuation: CancellableContinuation<ReturnModel>
) : Callback<GenericResponseEnvelope> {
    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        if (continuation.isActive) {
            continuation.resume(ReturnModel(false, "operation_failed"))
        }
    }

    override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
    ) {
        // The safe calls at each level collapse a null body, a missing response part or a missing
        // result into null, and each of these is reported as failure below.
        val saveInvoicingDataResult = response.body()?.body?.saveInvoicingDataResponse?.saveInvoicingDataResult

        if (continuation.isActive) {
            if (saveInvoicingDataResult == null) {
                continuation.resume(ReturnModel(false, "operation_failed"))
            } else {
                // Only a status equal to "1" counts as success, and then the server's msg is
                // replaced by a fixed key; otherwise msg is passed through, so status "0" with msg
                // "x" gives ReturnModel(false, "x").
                val status = saveInvoicingDataResult.status.equals("1")
                val message = if (status) "operation_success" else saveInvoicingDataResult.msg
                continuation.resume(ReturnModel(status, message))
            }
        }
    }
}
