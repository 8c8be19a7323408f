/*
 * Sends the recovery envelope asynchronously through Retrofit and routes the reply to the view
 * that BasePresenter holds after onAttach. The status field chooses the callback: "0" leads to
 * errorResponse, "1" leads to openLoginActivity, and any other value leads to
 * openConfirmationActivity. When the server message is null, fixed texts stand in for it. A null
 * body or a network failure also ends in errorResponse.
 */
package net.midemex.ui.forgot

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.base.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPresenter<V : ForgotMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager), ForgotMvpPresenter<V> {

    override fun sendRequest(model: RequestGenericEnvelope) {
        // Each call to sendRequest builds a new Call from the shared API interface and enqueues
        // it, so the request does not block the caller.
        val mCall: Call<GenericResponseEnvelope> = RetrofitGenerator.getBaseInterfaceApi().requestWS(model)
        mCall.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                // A null body, e.g. a non-2xx response, is an error too, so the dialog closes.
                if (response.body() != null) {

                    // Status is compared as a string, so a reply of "0" is an error and a reply of
                    // "1" is a success that sends the user back to login.
                    if (response.body()!!.body.forgotResponseModel.forgotResult.status == "0") {
                        if (response.body()!!.body.forgotResponseModel.forgotResult.msg != null) {
                            // The server message is shown as it is; "Erro" stands in when it is
                            // null.
                            mvpView!!.errorResponse(response.body()!!.body.forgotResponseModel.forgotResult.msg!!)
                        } else {
                            mvpView!!.errorResponse("Erro")
                        }
                    } else if (response.body()!!.body.forgotResponseModel.forgotResult.status == "1") {
                        if (response.body()!!.body.forgotResponseModel.forgotResult.msg != null) {
                            mvpView!!.openLoginActivity(response.body()!!.body.forgotResponseModel.forgotResult.msg!!)
                        } else {
                            mvpView!!.openLoginActivity("Sucesso")
                        }
                    } else {
                        // Any status other than "0" or "1" is treated as needing confirmation, and
                        // no message is passed along.
                        mvpView!!.openConfirmationActivity()
                    }

                } else {
                    // With ?. the call is skipped when no view is attached at the time the reply
                    // arrives.
                    mvpView?.errorResponse("Erro")
                }
            }

            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                // Network failures are logged and shown as an error, which closes the dialog.
                Log.e("sendLogin", t.message.toString())
                mvpView?.errorResponse("Erro")
            }
        })
    }

}
