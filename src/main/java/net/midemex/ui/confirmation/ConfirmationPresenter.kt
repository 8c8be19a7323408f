/*
 * Sends an envelope the caller has already built and passes the reply to the attached view. A
 * transport failure and a reply without a result both become the "operation_failed" marker, which
 * the view turns into text. Every view call goes through the nullable mvpView, so a reply that
 * arrives while no view is attached is dropped.
 */
package net.midemex.ui.confirmation

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.base.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server to send the account's confirmation e-mail again (ReenviarEmailConfirmacao);
 * status "1" means sent.
 */
class ConfirmationPresenter<V : ConfirmationMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager) {

    /**
     * The caller builds the envelope, so this method only sends it and sorts the reply.
     */
    fun resendEmail(model: RequestGenericEnvelope) {
        RetrofitGenerator.getBaseInterfaceApi().requestWS(model).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("resendEmail", t.message.toString())
                mvpView?.errorResponse("operation_failed")
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val result = response.body()?.body?.confirmationResponseModel?.confirmationResult
                // A null result covers a null body and a missing wrapper alike. Status "1" passes
                // the server's message even when it is empty, since the view supplies its own
                // fallback. Any other status sends the message, or the marker when the message is
                // empty.
                when {
                    result == null -> mvpView?.errorResponse("operation_failed")
                    result.status == "1" -> mvpView?.successResponse(result.msg)
                    else -> mvpView?.errorResponse(result.msg.ifEmpty { "operation_failed" })
                }
            }
        })
    }
}
