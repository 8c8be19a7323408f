package net.midemex.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import net.midemex.model.InvoicingDataModel
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes a coroutine with invoicing data. Failures resume with an empty InvoicingDataModel
 * instead of an exception, so callers never receive null from here.
 */
class GetInvoicingDataCallback(private val continuation: CancellableContinuation<InvoicingDataModel?>) :
    Callback<GenericResponseEnvelope> {

    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        // The isActive check avoids resuming a continuation that was already cancelled or resumed.
        if (continuation.isActive) continuation.resume(InvoicingDataModel())
    }

    /* The callback we use to handle the response of the call. */
    override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
        // We get the body of the response
        val responseBody = response.body()
        // We extract the invoicing data result content
        val invoicingData =
            responseBody?.body?.invoicingDataResponse?.invoicingDataResult
                ?: InvoicingDataModel()
        if (continuation.isActive)
            continuation.resume(invoicingData)
    }
}
