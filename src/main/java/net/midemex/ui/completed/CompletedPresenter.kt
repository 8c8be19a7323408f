package net.midemex.ui.completed

import android.content.Intent
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import net.midemex.adapter.CompletedRidesListAdapter
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.RidesModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.ui.rideDetails.RideDetailsActivity
import net.midemex.util.Constants
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the finished and cancelled rides of the period and status the screen's filter sets.
 */
class CompletedPresenter<V : CompletedMvpView>(dataManager: DataManager, private val configService: ConfigService) :
    BasePresenter<V>(dataManager) {

    // Both dates travel as dd/MM/yyyy, the form the screen's pickers and filter write.
    var initialDate: String = ""
    var finalDate: String = Utils.getDates(0, "dd/MM/yyyy")

    // "" lists every ride, "5" only completed ones and "0" only cancelled ones.
    var status: String = ""

    fun getCompletedRides(activity: CompletedActivity) {
        Utils.loading(activity)

        val login = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial(),
            "dtInicial" to initialDate,
            "dtFinal" to finalDate,
            "cdStatus" to status
        )
        val envelope = GenericModel().listaCorridaConcluida(params)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope).enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("GET_COMPLETED", t.message.toString())
                // A failure looks the same as an empty period: the count is zero and the no-data
                // state shows.
                showRides(activity, arrayListOf())
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                // A null body or a reply without the list shows the no-data state like an empty
                // list does.
                showRides(activity, response.body()?.body?.completedResponse?.completedResult ?: arrayListOf())
            }
        })
    }

    private fun showRides(activity: CompletedActivity, rides: List<RidesModel>) {
        // The count is updated before the empty check, so a filter that finds nothing shows 0.
        activity.updateListItensCount(rides.size)
        if (rides.isEmpty()) {
            Utils.noData(activity)
            return
        }

        val list = activity.binding.listRecyclerview
        // Each load sets a new layout manager and adapter, replacing the previous list.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = CompletedRidesListAdapter(configService, rides, { ride -> activity.reorderRide(ride) }, { ride -> seeRide(activity, ride) })
        Utils.loaded(activity)
    }

    private fun seeRide(activity: CompletedActivity, ride: RidesModel) {
        // Same extras SolicitationService.openInfo sends; a finished ride may still be rated.
        val intent = Intent(activity, RideDetailsActivity::class.java)
        intent.putExtra("ride", Gson().toJson(ride))
        intent.putExtra("canRating", true)
        // The details screen answers this activity's onActivityResult with REQUEST_INFO_CODE.
        activity.startActivityForResult(intent, Constants.REQUEST_INFO_CODE)
    }
}
