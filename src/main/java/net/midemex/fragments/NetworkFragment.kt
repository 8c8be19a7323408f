/*
 * Shows a list of network entries fetched from a web service, in one of two modes set by the
 * "arg_type" argument: "near" loads a single page for the saved location, while "all" loads
 * further ranges as the user scrolls. onCreateView builds the list and starts the first getNetwork
 * call, and in "all" mode a scroll listener makes the later calls. That listener and the Retrofit
 * callback share initial, isLoading and isLastPage; the callback advances the range, appends rows
 * and switches the status view through Utils.
 */
package net.midemex.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.midemex.MvpApp
import net.midemex.adapter.NetworkListAdapter
import net.midemex.components.PaginationScrollListener
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.model.GenericModel
import net.midemex.model.NetworkModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.networkContact.NetworkContactActivity
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkFragment : Fragment() {

    lateinit var binding: ActivityRecycleviewBinding

    private val myList = ArrayList<NetworkModel>()
    private lateinit var listAdapter: NetworkListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private var type: String = "near"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its list and paging fields, across configuration changes, so
        // onCreateView has to reset them for each new view.
        retainInstance = true
        // Without an argument the fragment stays in "near" mode.
        arguments?.getString(ARG_TYPE)?.also { type = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityRecycleviewBinding.inflate(inflater, container, false)
        // The layout is shown without its app bar and with top margins zeroed; setPadding takes
        // pixels, so the list inset varies with screen density.
        binding.appbar.visibility = View.GONE
        val activity = requireActivity()
        val listParams = binding.listLayout.layoutParams as ViewGroup.MarginLayoutParams
        listParams.topMargin = 0
        binding.listLayout.layoutParams = listParams
        val statusParams = binding.textStatus.layoutParams as ViewGroup.MarginLayoutParams
        statusParams.topMargin = 0
        binding.textStatus.layoutParams = statusParams
        binding.listRecyclerview.setPadding(28,28,28,28)
        linearLayoutManager = LinearLayoutManager(activity)
        // Only "all" pages, because in "near" mode getNetwork sends empty range values and there
        // is nothing further to request.
        if (type == "all"){
            binding.listRecyclerview.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {
                override fun loadMoreItems() {
                    // Raised before the request, so the isLoading value exposed below stays true
                    // until onResponse or onFailure clears it.
                    this@NetworkFragment.isLoading = true
                    getNetwork(false, binding.root)
                }

                override val isLastPage: Boolean
                    get() = this@NetworkFragment.isLastPage
                override val isLoading: Boolean
                    get() = this@NetworkFragment.isLoading
            })
        }

        // A retained fragment loads the first page again for each new view, so the earlier rows go.
        myList.clear()
        listAdapter = NetworkListAdapter(myList,{network:NetworkModel -> clickNetwork(network)})

        binding.listRecyclerview.layoutManager = linearLayoutManager
        binding.listRecyclerview.adapter = listAdapter

        // The loading state is shown on the main thread, then getNetwork runs on the IO thread; it
        // only enqueues the call, and Retrofit on Android delivers the callback on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                Utils.loading(binding.root)
            }
            getNetwork(true, binding.root)
        }

        return binding.root
    }

    /**
     * Start index of the next range, with nrFinal = initial + pagination: the first request asks
     * for 0..10, the callback adds 11, and the next request asks for 11..21.
     */
    var initial = 0
    var pagination = 10

    var isLastPage = false
    var isLoading = false

    /**
     * Builds the request map from the login, branch config and saved address, wraps it in the
     * envelope for the current mode and enqueues it; firstLoading also decides whether an empty
     * answer shows the no-data state.
     */
    private fun getNetwork(firstLoading: Boolean, view: View){

        // A first load restarts paging at 0; the rows were cleared when the view was built.
        if (firstLoading) {
            initial = 0
            isLastPage = false
        }

        val dataManager = (requireActivity().application as MvpApp).dataManager
        val configService = (requireActivity().application as MvpApp).configService
        val initAddressModel = (requireActivity().application as MvpApp).initAddressModel

        val dataLogin = dataManager.loginModel

        // Without a set address the coordinates are sent as 0.
        val map = mapOf(
            "cdPessoaUsuario" to dataLogin.id,
            "cdPessoaCliente" to dataLogin.pessoaCliente,
            "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.cdFilial,
            "nrInicial" to if(type == "near") "" else initial,
            "nrFinal" to if(type == "near") "" else initial + pagination,
            "nrLatitude" to if(initAddressModel.isSet) initAddressModel.lat else 0,
            "nrLongitude" to if(initAddressModel.isSet) initAddressModel.lng else 0
        )
        val model: GenericModel = GenericModel()
        // The "near" envelope is built every time and replaced for "all".
        var envelope : RequestGenericEnvelope = model.listaRCProximo(map)
        if (type == "all") {
            envelope = model.listaRCTodos(map)
        }

        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope)

        call.enqueue(object : Callback<GenericResponseEnvelope> {
            // Any failure ends paging for this view and shows the no-data state, even if rows are
            // already listed.
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                isLoading = false
                isLastPage = true
                Log.e("ERROR", t.stackTrace.contentDeepToString())
                Utils.noData(binding.root)
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                isLoading = false

                val resposta = response.body()
                if (resposta != null){

                    // the requested ranges are inclusive, so the next page starts after nrFinal
                    initial += (pagination+1)

                    var listaRetorno = ArrayList<NetworkModel>()

                    if(type == "near"){
                        listaRetorno = resposta.body.listRCNearResponse.listRCNearResult
                    }
                    else{
                        listaRetorno = resposta.body.listRCAllResponse.listRCAllResult
                    }

                    // An empty page stops further loads; on the first load it shows no-data, while
                    // on later pages the empty list still goes through addData and the loaded
                    // state.
                    if (listaRetorno.isEmpty()) {
                        isLastPage = true
                    }
                    if (listaRetorno.isEmpty() && firstLoading){
                        Utils.noData(binding.root)
                    }
                    else {
                        listAdapter.addData(listaRetorno)
                        Utils.loaded(binding.root)
                    }

                } else {
                    // A response without a body, which Retrofit gives for an error status, shows
                    // no-data but leaves initial and isLastPage unchanged, so a later load asks
                    // for the same range again.
                    Utils.noData(binding.root)
                }
            }
        })
    }

    private fun clickNetwork(network: NetworkModel) {
        val activity = requireActivity()
        val intent = Intent(activity, NetworkContactActivity::class.java)
        intent.putExtra("cdPessoa", network.cdPessoa)
        // Started from the activity, so the result with request code 14 reaches the activity's
        // onActivityResult, not this fragment's.
        activity.startActivityForResult(intent, 14)
    }

    companion object {
        private const val ARG_TYPE = "arg_type"

        /**
         * The type is kept in the arguments so onCreate can read it back when the system recreates
         * the fragment.
         */
        fun newInstance(type: String) = NetworkFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, type)
            }
        }
    }
}
