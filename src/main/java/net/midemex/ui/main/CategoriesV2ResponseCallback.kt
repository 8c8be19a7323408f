/*
 * Bridges a Retrofit callback to a suspended coroutine: a response resumes the continuation with
 * that response, and a failure resumes it with the throwable.
 */
package net.midemex.ui.main

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoriesV2ResponseCallback(
        private val cont: CancellableContinuation<Response<GenericResponseEnvelope>>
    ) : Callback<GenericResponseEnvelope> {

        override fun onResponse(
            call: Call<GenericResponseEnvelope>,
            response: Response<GenericResponseEnvelope>
        ) {
            // The isActive check skips resuming a continuation that is already cancelled or
            // completed.
            if (cont.isActive) cont.resume(response)
        }

        override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
            if (cont.isActive) cont.resumeWithException(t)
        }

    }
