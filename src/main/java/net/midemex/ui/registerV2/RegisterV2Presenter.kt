/*
 * Builds a UsuarioSalvarRequest from the typed fields and posts it through the wsAppPassageiro
 * API, which is obtained with configService. The callback passes the new user id to
 * openSmsValidation or a message to errorResponse. "operation_failed" marks a failure that the
 * view replaces with its own text.
 */
package net.midemex.ui.registerV2

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.network.RetrofitGenerator
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.wsAppPassageiro.request.UsuarioSalvarRequest
import net.midemex.wsAppPassageiro.response.UsuarioSalvarResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates the phone account on the wsAppPassageiro service (POST Usuario); status 1 means created.
 */
class RegisterV2Presenter<V : RegisterV2MvpView>(
    dataManager: DataManager,
    private val configService: ConfigService
) : BasePresenter<V>(dataManager) {

    fun register(name: String, email: String, ddi: Int, phone: String, password: String) {
        val request = UsuarioSalvarRequest()
        request.nome = name
        request.email = email
        request.ddi = ddi
        request.telefone = phone
        request.senha = password
        request.versao = 8.51f

        RetrofitGenerator.getWsAppPassageiroInterfaceApi(configService).reqUsuarioNovo(request).enqueue(object : Callback<UsuarioSalvarResponse> {
            override fun onFailure(call: Call<UsuarioSalvarResponse>, t: Throwable) {
                Log.e("register", t.message.toString())
                mvpView?.errorResponse("operation_failed")
            }

            override fun onResponse(call: Call<UsuarioSalvarResponse>, response: Response<UsuarioSalvarResponse>) {
                val body = response.body()
                when {
                    body == null -> mvpView?.errorResponse("operation_failed")
                    // Success needs both status 1 and an id. Status 1 without an id falls through
                    // to the error branch and shows msg or the generic text. A detached view gets
                    // no call.
                    body.status == 1 && body.idUsuario != null -> mvpView?.openSmsValidation(body.idUsuario)
                    else -> mvpView?.errorResponse(body.msg ?: "operation_failed")
                }
            }
        })
    }
}
