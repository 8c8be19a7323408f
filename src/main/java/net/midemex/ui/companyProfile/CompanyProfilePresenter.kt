/*
 * Sends a new authorization email for a user to the passenger web service and routes the outcome
 * to the attached view. A non-null body with a nonzero status counts as success: the email is
 * written into the stored login data, then the view is told to open validation. A null body,
 * status 0 and a network failure all become error("operation_failed"). The call is asynchronous
 * through Retrofit's enqueue, so saveCompanyEmail returns before any of this happens.
 */
package net.midemex.ui.companyProfile

import android.util.Log
import java.util.UUID
import net.midemex.data.DataManager
import net.midemex.service.ConfigService
import net.midemex.network.RetrofitGenerator
import net.midemex.ui.base.BasePresenter
import net.midemex.wsAppPassageiro.request.UsuarioDadoEditarRequest
import net.midemex.wsAppPassageiro.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompanyProfilePresenter<V : CompanyProfileMvpView>(
    dataManager: DataManager,
    private val configService: ConfigService
) : BasePresenter<V>(dataManager), CompanyProfileMvpPresenter<V> {

    fun saveCompanyEmail(userId: UUID, authorizationEmail: String) {
        val request = UsuarioDadoEditarRequest().apply {
            emailAutorizacao = authorizationEmail
        }

        val call = RetrofitGenerator
            .getWsAppPassageiroInterfaceApi(configService)
            .reqEditarUsuarioDado(userId, request)

        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // Retrofit returns a null body for non-2xx responses, so HTTP errors land in the
                // else branch below.
                val responseBody = response.body()
                if (responseBody != null) {
                    if (responseBody.status == 0) {
                        // A view detached before the response arrives is skipped.
                        mvpView?.error("operation_failed")
                    } else {
                        // The login model is changed in place and saved before the view opens
                        // validation, so the activity finds the new email already stored.
                        val data = dataManager.loginModel.apply {
                            emailAutorizacao = authorizationEmail
                        }
                        dataManager.setDataLogin(data)
                        mvpView?.openEmailValidation(userId, authorizationEmail)
                    }
                } else {
                    mvpView?.error("operation_failed")
                }
            }

            // Like the calls above, a network failure after detach is silently dropped.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.e("sendRegister", t.message.toString())
                // Closes the progress dialog opened before the request
                mvpView?.error("operation_failed")
            }
        })
    }
}
