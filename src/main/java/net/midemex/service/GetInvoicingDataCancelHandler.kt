/*
 * When invoked, this function object cancels the held Retrofit call and ignores the given cause.
 */
package net.midemex.service

import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call

internal class GetInvoicingDataCancelHandler(private val call: Call<GenericResponseEnvelope>) : (Throwable) -> Unit {
    /* Handling coroutines job Cancellation */
    override fun invoke(cause: Throwable) {
        this.call.cancel()
    }
}
