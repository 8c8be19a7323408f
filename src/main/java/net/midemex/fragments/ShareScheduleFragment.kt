/*
 * Lists scheduled rides from ListaCorridaAgendada, with the stCarona flag choosing whose rides are
 * listed. A subclass changes the list only by overriding that flag. Each row offers two actions,
 * each a further request: showing a ride's passengers in a dialog, and joining the ride. A
 * successful join sets the activity result and reloads the list. All three requests start from
 * loginParams, built from the logged-in user and the branch, and each adds its own key.
 */
package net.midemex.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.RidesListAdapter
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.enums.RidesType
import net.midemex.helpers.ProgressDialog
import net.midemex.model.GenericModel
import net.midemex.model.RidesModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Constants
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The user's scheduled rides as shared rides: places left and who joined each one. The rows are
 * RidesListAdapter's share rows (fragment_share_schedule).
 */
open class ShareScheduleFragment : Fragment() {

    /**
     * Reuses a layout that has its own app bar; onCreateView hides it and removes the top margins.
     */
    lateinit var binding: ActivityRecycleviewBinding

    // "1" asks ListaCorridaAgendada for the other users' schedules instead of the user's own.
    protected open val stCarona = "0"

    companion object {
        fun newInstance() = ShareScheduleFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityRecycleviewBinding.inflate(inflater, container, false)
        // The host's toolbar and tabs are above, so the list starts at the top.
        binding.appbar.visibility = View.GONE
        (binding.listLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        (binding.textStatus.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        // setPadding takes pixels, so these 28 are not scaled by screen density.
        binding.listRecyclerview.setPadding(28, 28, 28, 28)
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireActivity())

        getSchedules()
        return binding.root
    }

    /**
     * Builds a new mutable map on each call, so one request's added keys (stCarona or cdCorrida)
     * never leak into another.
     */
    private fun loginParams(): MutableMap<String, Any?> {
        val app = requireActivity().application as MvpApp
        val login = app.dataManager.loginModel
        return mutableMapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdFilial" to app.configService.cdFilial
        )
    }

    private fun getSchedules() {
        Utils.loading(binding.root)
        val params = loginParams()
        // Reads the open property here, so ShareOthersScheduleFragment's override takes effect on
        // the same request.
        params["stCarona"] = stCarona

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().listaCorridaAgendada(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e("SHARE_SCHEDULE", t.message.toString())
                    Utils.noData(binding.root)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // If the fragment has left its activity, the reply is dropped and the loading
                    // state stays.
                    val activity = activity ?: return
                    // A missing body or list becomes an empty list and shows the no-data state.
                    val rides = response.body()?.body?.scheduledRidesResponse?.scheduledRidesResult ?: arrayListOf()
                    if (rides.isEmpty()) {
                        Utils.noData(binding.root)
                        return
                    }
                    // The last two handlers send a row's actions to showPassengers and join; the
                    // handler before them does nothing.
                    binding.listRecyclerview.adapter = RidesListAdapter(
                        rides, activity, RidesType.SHARE, "v2", {}, { showPassengers(it) }, { join(it) }
                    )
                    Utils.loaded(binding.root)
                }
            })
    }

    private fun showPassengers(ride: RidesModel) {
        val params = loginParams()
        params["cdCorrida"] = ride.cdCorrida

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().listaCorridaSubAgendada(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    val context = context ?: return
                    Utils.showBasicDialog(context, getString(R.string.attention), getString(R.string.operation_failed)) {}
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val context = context ?: return
                    // A missing reply becomes an empty list, so only the scheduler's name is
                    // shown. For example, a scheduler A with joined names B and null gives the
                    // text "A\nB".
                    val joined = response.body()?.body?.listSubScheduledResponse?.listSubScheduledResult ?: arrayListOf()
                    // The one who scheduled the ride first, then those who joined it.
                    val names = listOfNotNull(ride.dsNomePassageiro) + joined.mapNotNull { it.dsNomePassageiro }
                    Utils.showBasicDialog(context, getString(R.string.show_passengers), names.joinToString("\n")) {}
                }
            })
    }

    private fun join(ride: RidesModel) {
        val params = loginParams()
        params["cdCorrida"] = ride.cdCorrida
        // Shown until the reply arrives. Both callbacks dismiss it before the attachment check, so
        // it never stays open after the fragment leaves.
        val progressDialog = ProgressDialog.progressDialog(requireActivity())
        progressDialog.show()

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().registraAgendaCaronaCorrida(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    progressDialog.dismiss()
                    val context = context ?: return
                    Utils.showBasicDialog(context, getString(R.string.attention), getString(R.string.operation_failed)) {}
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    progressDialog.dismiss()
                    val activity = activity ?: return
                    val result = response.body()?.body?.registerSharedScheduleResponse?.registerSharedScheduleResult
                    // Only a status of exactly "1" counts as joined. Any other status, or a
                    // missing result, shows the backend's message, or a generic failure text when
                    // there is none.
                    if (result == null || result.status != "1") {
                        Utils.showBasicDialog(activity, getString(R.string.attention), result?.msg ?: getString(R.string.operation_failed)) {}
                        return
                    }
                    Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show()
                    // The joined ride is now one of the user's scheduled rides; 15 makes the
                    // scheduled list reload.
                    activity.setResult(Constants.RESULT_SCHEDULED_CODE)
                    // Requests the same list again with the same stCarona, so the rows show the
                    // backend's state after the join.
                    getSchedules()
                }
            })
    }
}
