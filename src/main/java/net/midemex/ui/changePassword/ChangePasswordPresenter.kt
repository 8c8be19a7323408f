/*
 * Sends a user's new password to the remote service and turns every outcome into a ReturnModel
 * that is passed to the caller's callback. The request is queued asynchronously, so changePassword
 * returns at once and the result arrives later through the Retrofit callback. Each path, whether
 * success, rejection, empty body or transport failure, calls the callback exactly once.
 */
package net.midemex.ui.changePassword

import java.util.UUID

import net.midemex.data.DataManager
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.wsAppPassageiro.request.UsuarioEditarRequest
import net.midemex.wsAppPassageiro.response.BaseResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordPresenter<V : ChangePasswordMvpView>(
    dataManager: DataManager,
    private val configService: ConfigService,
) : BasePresenter<V>(dataManager), ChangePasswordMvpPresenter<V> {

    fun changePassword(
        userId: UUID,
        password: String,
        callback: (ReturnModel) -> Unit
    ) {
        val reqEditarUsuario = UsuarioEditarRequest()
        // The password is the only field set on the edit request.
        reqEditarUsuario.senha = password

        val service = RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService)
        service.reqEditarUsuario(userId, reqEditarUsuario)
            .enqueue(object : Callback<BaseResponse> {

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    val payload = response.body()
                    // Retrofit leaves the body null for unsuccessful HTTP responses, so these get
                    // the generic operation_failed key, which the activity localizes.
                    if (payload == null) {
                        callback(ReturnModel(false, "operation_failed"))
                        return
                    }

                    // Status 1 means success and 0 means the server rejected the change; both pass
                    // on the server's msg, while any other status falls back to the generic key.
                    when (payload.status) {
                        1 -> {
                            callback(ReturnModel(true, payload.msg))
                            return
                        }
                        0 -> {
                            callback(ReturnModel(false, payload.msg))
                            return
                        }
                        else -> {
                            callback(ReturnModel(false, "operation_failed"))
                            return
                        }
                    }
                }

                // Network errors and errors while reading the response end up here and get the
                // same generic key.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    callback(ReturnModel(false, "operation_failed"))
                }
            })
    }
}
