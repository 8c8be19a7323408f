/*
 * Builds the scheduled-rides query from the stored login and the configured branch, sends it as a
 * generic envelope through the shared web-service call, and hands whatever list comes back to
 * showRides. A network failure and a missing body both become an empty list, so the user sees the
 * no-data state instead of an error. When there are rows, showRides reports the count to the
 * activity and wires the adapter so that a tap calls closeRunnig on the attached view.
 */
package net.midemex.ui.scheduled

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import net.midemex.adapter.ScheduledRidesListAdapter
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.RidesModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the user's scheduled rides; choosing one hands its id back through closeRunnig.
 */
class ScheduledPresenter<V : ScheduledMvpView>(dataManager: DataManager, private val configService: ConfigService) :
    BasePresenter<V>(dataManager) {

    fun getScheduledRides(activity: ScheduledActivity) {
        Utils.loading(activity)

        val login = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        )
        val envelope = GenericModel().listaCorridaAgendada(params)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("GET_SCHEDULED", t.message.toString())
                showRides(activity, arrayListOf())
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                // Any null level of the body (the body itself, its content, the response or the
                // result) falls back to an empty list.
                showRides(activity, response.body()?.body?.scheduledRidesResponse?.scheduledRidesResult ?: arrayListOf())
            }
        })
    }

    private fun showRides(activity: ScheduledActivity, rides: List<RidesModel>) {
        // The count is reported before the empty check, so it is 0 when nothing came back.
        activity.updateListItensCount(rides.size)
        if (rides.isEmpty()) {
            Utils.noData(activity)
            return
        }

        val list = activity.binding.listRecyclerview
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ScheduledRidesListAdapter(rides, activity, { ride ->
            mvpView?.closeRunnig(ride.dsStatus ?: "", ride.cdCorrida)
        }, null, null)
        Utils.loaded(activity)
    }
}
