/*
 * A (Throwable) -> Unit function that cancels its Retrofit call when invoked; the Throwable
 * argument is unused.
 */
package net.midemex.service

import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call

internal class SaveInvoicingDataCancelHandler(private val call: Call<GenericResponseEnvelope>) : (Throwable) -> Unit {
    /* Handling coroutines job Cancellation */
    override fun invoke(cause: Throwable) {
        this.call.cancel()
    }
}
