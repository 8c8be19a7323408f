/*
 * Handles phone-number login against the passenger web service reached through ConfigService.
 * validateAccount, startLogin and sendAnonymousLogin each build one typed request, enqueue it and
 * branch on the integer status in the reply. validateAccount reports to a caller-supplied callback
 * as a ReturnModel, while the two login calls talk to the view directly. A successful login here
 * only hands the ids to the view through onLoginSuccess. finishLogin, which marks the session
 * logged in, is public and is not called from within this class.
 */
package net.midemex.ui.loginWithPhone

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.service.ConfigService
import net.midemex.service.UserService
import net.midemex.ui.base.BasePresenter
import net.midemex.wsAppPassageiro.request.AuthValidarDadosRequest
import net.midemex.wsAppPassageiro.request.UsuarioLoginAnonimoRequest
import net.midemex.wsAppPassageiro.request.UsuarioLoginRequest
import net.midemex.wsAppPassageiro.response.BaseResponse
import net.midemex.wsAppPassageiro.response.ResponseUsuarioLogin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWithPhonePresenter<V : LoginWithPhoneMvpView>(
    dataManager: DataManager,
    private val configService: ConfigService
) : BasePresenter<V>
(dataManager), LoginWithPhoneMvpPresenter<V> {

    private val userService: UserService = UserService(dataManager, configService)


    /**
     * The server status maps to a ReturnModel. Status 1 succeeds with the server msg. Statuses 0,
     * 2 and any other value fail with operation_failed, not_found and unknow_status as the third
     * field. A null body fails with internal_server_error and an empty message. A network failure
     * goes to the view instead, so the callback is not invoked then.
     */
    fun validateAccount(ddi: Int, phone:String, callback: (ReturnModel) -> Unit) {

        val request = AuthValidarDadosRequest()
        request.ddi = ddi
        request.telefone = phone

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).authValidarDados(request).enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.e("requestLogin", t.message.toString())

                mvpView?.errorResponse("operation_failed")
            }


            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {

                response.body()?.let {

                    when (it.status) {

                        1 -> {
                            callback.invoke(ReturnModel(true, it.msg))
                        }
                        0 -> {
                            callback.invoke(ReturnModel(false, it.msg, "operation_failed"))
                        }
                        2 -> {
                            callback.invoke(ReturnModel(false, it.msg, "not_found"))
                        }
                        else -> {
                            callback.invoke(ReturnModel(false, it.msg, "unknow_status"))
                        }
                    }

                } ?: run {
                    callback.invoke(ReturnModel(false, "", "internal_server_error"))
                }

            }
        })
    }

    fun startLogin(data: Map<String, Any?>) {

        val requestData = UsuarioLoginRequest()
        // ddi may arrive as any type because it is formatted to text and then parsed, so both 55
        // and "55" give 55. A missing key becomes "null", and parseInt throws
        // NumberFormatException.
        requestData.ddi = Integer.parseInt("${data["ddi"]}")
        // A missing key or a non-String value makes these casts throw before any request is sent.
        requestData.senha = data["password"] as String
        requestData.telefone = data["phone"] as String

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).requestLogin(requestData).enqueue(object : Callback<ResponseUsuarioLogin> {
            override fun onFailure(call: Call<ResponseUsuarioLogin>, t: Throwable) {
                Log.e("requestLogin", t.message.toString())

                mvpView?.errorResponse("operation_failed")
            }


            override fun onResponse(call: Call<ResponseUsuarioLogin>, response: Response<ResponseUsuarioLogin>) {

                response.body()?.let {

                    // Status 1 keeps the form data and reports the ids with isAnonUser false.
                    // Status 2 also keeps the form data and opens confirmation with the user id
                    // and the credentials as sent. Status 0 shows the server message. Status 3
                    // means not_found here, unlike the SMS route it takes in LoginPresenter, and
                    // anything else is operation_failed.
                    when (it.status) {

                        1 -> {

                            dataManager.setDataFormLogin(data)
                            mvpView?.onLoginSuccess(it.idUsuario, it.idUsuarioTemp, it.idJabber, false)
                        }
                        0 -> {
                            mvpView?.errorResponse(it.msg)
                        }
                        2 -> {
                            dataManager.setDataFormLogin(data)
                            mvpView?.openConfirmationActivity(it.idUsuario, requestData.ddi, requestData.telefone, requestData.senha)
                        }
                        3 -> {
                            mvpView?.errorResponse("not_found")
                        }
                        else -> {
                            mvpView?.errorResponse("operation_failed")
                        }
                    }

                } ?: run {
                    mvpView?.errorResponse("operation_failed")
                }

            }
        })
    }

    /**
     * Mirrors LoginPresenter.finishLogin: only a successful ReturnModel marks the session logged
     * in and opens the main screen. The flag passed is true only when extra is
     * "showAuthorizations".
     */
    fun finishLogin(returned: ReturnModel) {

        if (returned.success) {
            dataManager.setLoggedIn()
            mvpView!!.openMainActivity(returned.extra == "showAuthorizations")
        }
    }

    fun sendAnonymousLogin(data: Map<String, String>) {
        val request = UsuarioLoginAnonimoRequest()
        // The IMEI under key nrIMEI is the only field sent, and a missing key makes the cast
        // throw.
        request.nrImei = data["nrIMEI"] as String

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).requestLoginAnonimo(request).enqueue(object : Callback<ResponseUsuarioLogin> {
            // Unlike the other calls here, the failure is not logged.
            override fun onFailure(call: Call<ResponseUsuarioLogin>, t: Throwable) {
                mvpView?.errorResponse("operation_failed")
            }

            override fun onResponse(call: Call<ResponseUsuarioLogin>, response: Response<ResponseUsuarioLogin>) {
                response.body()?.let {

                    when (it.status) {

                        1 -> {
                            // Only this anonymous path calls saveId, storing the UUID's text form.
                            // The password login at status 1 does not.
                            dataManager.saveId(it.idUsuario.toString())
                            mvpView?.onLoginSuccess(it.idUsuario, it.idUsuarioTemp, it.idJabber, true)
                        }
                        0 -> {
                            mvpView?.errorResponse(it.msg)
                        }
                        else -> {
                            mvpView?.errorResponse("operation_failed")
                        }
                    }

                } ?: run {
                    mvpView?.errorResponse("operation_failed")
                }

            }
        })
    }
}
