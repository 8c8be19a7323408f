/*
 * Shows the activity history of one ride as a list. newInstance stores the ride as JSON in the
 * fragment arguments, and onCreate parses it back. onCreateView then inflates the layout, shows a
 * loading state and starts the request. getRideHistoric builds a request body from the login, app
 * config, ride and device language and sends it with Retrofit, and the callback shows either the
 * list or a no-data state on the same root view. The ride must be parsed in onCreate, before
 * onCreateView runs, because the request reads it.
 */
package net.midemex.fragments

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.midemex.MvpApp
import net.midemex.adapter.HistoricListAdapter
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.model.GenericModel
import net.midemex.model.RidesModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RideHistoricFragment : Fragment() {

    /**
     * Set in onCreateView and read later by the network callback to switch the root between its
     * loading, loaded and no-data states.
     */
    lateinit var binding: ActivityRecycleviewBinding
    private lateinit var listAdapter: HistoricListAdapter
    /**
     * Filled in onCreate from the arguments; getRideHistoric reads its cdCorrida and stSituacao.
     */
    private lateinit var ride: RidesModel

    /**
     * requireActivity throws if the fragment is not attached, so every call in getRideHistoric
     * needs a host activity at that moment.
     */
    private fun getHostActivity(): FragmentActivity = requireActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment built without arguments fails here at once; newInstance is what normally sets
        // the bundle.
        val rideJson = (arguments
            ?: throw IllegalStateException("RideHistoricFragment sem argumentos")).getString(ARG_RIDE_JSON)

        ride = Gson().fromJson(rideJson, RidesModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // padding da lista e esconder appbar
        binding = ActivityRecycleviewBinding.inflate(inflater, container, false).apply {
            // setPadding takes pixels, so the list gets 28 px on each side.
            listRecyclerview.setPadding(28, 28, 28, 28)
            appbar.visibility = View.GONE
        }

        // trata navigation bar API 35+
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.listRecyclerview) { v, insets ->
                val navBar = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                // Only the bottom changes: with a 48 px bar, the padding becomes 28, 28, 28, 48.
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navBar)
                // Returning CONSUMED keeps the insets from reaching the list's children.
                WindowInsetsCompat.CONSUMED
            }
        }

        // carregar dados em thread de I/O, once the binding is set; the scope ends with the view
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The loading call itself must run on Main.
            withContext(Dispatchers.Main) { Utils.loading(binding.root) }
            // enqueue only queues the request, so this call returns without waiting for the
            // answer.
            getRideHistoric()
        }

        return binding.root
    }

    private fun getRideHistoric() {
        val dataManager = (getHostActivity().application as MvpApp).dataManager
        val configService = (getHostActivity().application as MvpApp).configService

        val login = dataManager.loginModel
        // When there is no "link_perfil" config, the default URL is used.
        val link = configService.getConfigWithName("link_perfil") ?: "https://portal.example"
        val situacao = ride.stSituacao
        val paisTraducao = Utils.getCurrentLocale(getHostActivity().applicationContext).getLanguage()

        val body = mapOf(
            "cdPessoaUsuario"  to login.id,
            "cdPessoaCliente"  to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem"     to 6,
            "cdCorrida"        to ride.cdCorrida,
            "cdFilial"         to configService.cdFilial,
            "dsDNS"            to link.replace("http://", "").replace("https://", ""),
            "stSituacao"       to situacao,
            "cdPaisTraducao"   to Utils.getCountryCode(paisTraducao)
        )

        val genericRequest = GenericModel().listaCorridaAtividade(body)

        RetrofitGenerator.getBaseInterfaceApi()
            .requestWS(genericRequest)
            .enqueue(object : Callback<GenericResponseEnvelope> {

                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    // A failed call ends in the no-data state, with no retry.
                    Utils.noData(binding.root)
                    Log.e("ERROR", t.stackTraceToString())
                }

                override fun onResponse(
                    call: Call<GenericResponseEnvelope>,
                    response: Response<GenericResponseEnvelope>
                ) {
                    // A null body falls through to the elvis branch and shows no data.
                    response.body()?.let {
                        val historico = it.body.rideActivityResponse.rideActivityResult
                        if (historico.isEmpty()) {
                            Utils.noData(binding.root)
                            // This return leaves onResponse, so an empty history never reaches the
                            // loaded state.
                            return
                        }
                        // A new adapter is built from each returned list.
                        listAdapter = HistoricListAdapter(historico)
                        binding.listRecyclerview.apply {
                            // The list's own context, since the answer may come after the
                            // fragment has left its activity.
                            layoutManager = LinearLayoutManager(context)
                            adapter = listAdapter
                        }
                        Utils.loaded(binding.root)
                    } ?: Utils.noData(binding.root)
                }
            })
    }

    companion object {
        /**
         * The same key is used for writing in newInstance and for reading in onCreate.
         */
        private const val ARG_RIDE_JSON = "arg_ride_json"

        fun newInstance(ride: RidesModel): RideHistoricFragment =
            RideHistoricFragment().apply {
                arguments = Bundle().apply {
                    // Arguments are kept when the fragment is recreated, so the ride survives as
                    // this JSON string.
                    putString(ARG_RIDE_JSON, Gson().toJson(ride))
                }
            }
    }
}
