/*
 * Runs the login screen against the shared generic web service. startLogin and sendAnonymousLogin
 * each send one envelope, then branch on the status string in the reply to pick a screen or an
 * error for the view. On success, both store the returned id in the DataManager, open the chat
 * connection through UserService, and call UserService.setLoginData. That call's callback leads to
 * finishLogin, the only place in this class that marks the session logged in. All view calls
 * happen inside Retrofit callbacks, after the request completes.
 */
package net.midemex.ui.login

import android.app.Activity
import android.util.Log
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.ConfigService
import net.midemex.service.UserService
import net.midemex.ui.base.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenter<V : LoginMvpView>(dataManager: DataManager, configService: ConfigService) : BasePresenter<V>
(dataManager), LoginMvpPresenter<V> {
    /**
     * Built from the same DataManager and ConfigService as the presenter. It is used only after
     * the server accepts a login, to connect to chat and store the login data.
     */
    private val userService: UserService = UserService(dataManager, configService)

    override fun startLogin(data: Map<String, Any?>, activity: Activity) {
        // The same data map is read again in the callback, for registration fields and for storing
        // after success.
        val envelope = GenericModel().login(data)
        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>?, t: Throwable?) {
                if (t!!.message != null) {
                    Log.e("sendLogin", t.message.toString())
                }

                mvpView!!.errorResponse("operation_failed")
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>?, loginResponse: Response<GenericResponseEnvelope>?) {
                // Retrofit leaves body() null for non-2xx replies, so those fall through to the
                // generic operation_failed error at the end.
                val loginResponseBody = loginResponse!!.body()
                if (loginResponseBody != null) {
                    val loginResult = loginResponseBody.body.loginResponse.loginResult
                    // For status "0", any cdTipoLoginOrigem other than "1" goes to registration,
                    // prefilled from data. A missing key reads as null, which is not "1", so it
                    // also registers, and toString() turns the absent values into "null".
                    if (loginResult.status == "0") {
                        if (data["cdTipoLoginOrigem"] != "1") {
                            mvpView!!.openRegisterActivity(
                                data["dsNome"].toString(),
                                data["dsLogin"].toString(),
                                data["cdTipoLoginOrigem"].toString(),
                                data["providerUserId"].toString()
                            )
                        } else {
                            mvpView!!.errorResponse(loginResult.msg)
                        }
                    } else {
                        // For status "1", the id is saved and the form data kept. Chat is then
                        // opened with an address built from aux, and setLoginData's result is
                        // routed to finishLogin.
                        if (loginResult.status == "1") {
                            val id = loginResult.id
                            val aux = loginResult.aux
                            dataManager.saveId(id!!)
                            dataManager.setDataFormLogin(data)
                            userService.connectXmpp(activity, "$aux@xmpp.example/8.51", id)
                            userService.setLoginData(activity, id, "comum") { returned -> finishLogin(returned) }
                        } else if (loginResult.status == "2") {
                            mvpView!!.openConfirmationActivity()
                        } else if (loginResult.status == "3") {
                            mvpView!!.openSmsConfirmationActivity(data)
                        } else {
                            mvpView!!.errorResponse("operation_failed")
                        }
                    }
                } else {
                    mvpView!!.errorResponse("operation_failed")
                }
            }
        })
    }

    /**
     * Both login paths reach this through setLoginData's callback. A ReturnModel with success
     * false leaves state and view unchanged. On success, the authorization prompt is requested
     * only when extra equals "showAuthorizations".
     */
    private fun finishLogin(returned: ReturnModel) {

        if (returned.success) {
            dataManager.setLoggedIn()
            mvpView!!.openMainActivity(returned.extra == "showAuthorizations")
        }
    }

    override fun sendAnonymousLogin(
        activity: Activity,
        model: RequestGenericEnvelope
    ) {

        RetrofitGenerator.getBaseInterfaceApi().requestWS(model).enqueue(object : Callback<GenericResponseEnvelope> {
            // As in startLogin, a network failure is logged and reported to the view.
            override fun onFailure(call: Call<GenericResponseEnvelope>?, t: Throwable?) {
                if (t!!.message != null) {
                    Log.e("sendLogin", t.message.toString())
                }

                mvpView?.errorResponse("operation_failed")
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>?, loginResponse: Response<GenericResponseEnvelope>?) {
                val loginResponseBody = loginResponse!!.body()
                if (loginResponseBody != null) {
                    // Anonymous replies only separate status "0", which shows the server message,
                    // from every other status, which is handled as success.
                    if (loginResponseBody.body.loginAnonymousResponse.loginAnonimoResult.status == "0") {
                        mvpView!!.errorResponse(loginResponseBody.body.loginAnonymousResponse.loginAnonimoResult.msg)
                    } else {
                        val id = loginResponseBody.body.loginAnonymousResponse.loginAnonimoResult.id
                        dataManager.saveId(id!!)
                        // Unlike startLogin, the bare id is passed as the chat address with an
                        // empty third argument, and the login data is stored as type "anonimo"
                        // rather than "comum".
                        userService.connectXmpp(activity, id, "")
                        userService.setLoginData(activity, id, "anonimo") { returned -> finishLogin(returned) }
                    }
                } else {
                    mvpView!!.errorResponse("operation_failed")
                }
            }
        })
    }

}
