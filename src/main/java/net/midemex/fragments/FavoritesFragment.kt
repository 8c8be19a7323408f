/*
 * Shows the user's favorite addresses in a list and hands the tapped one back to the hosting
 * activity. When the view is created, it shows a loading state and asks the web service for
 * favorites, using the login data held by the application. The Retrofit callback turns each result
 * into an AddressModel in myList, then binds the adapter and marks the view loaded. An empty list,
 * a missing body or a failed call shows the no-data state instead. A tap reads the row back from
 * myList, tags it with the type of the address given at construction, and finishes the activity
 * with that result.
 */
package net.midemex.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.midemex.MvpApp
import net.midemex.adapter.AddressType
import net.midemex.adapter.ListAdapter
import net.midemex.databinding.FragmentNearBinding
import net.midemex.model.AddressModel
import net.midemex.model.GenericModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Constants
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoritesFragment : Fragment {

    lateinit var binding: FragmentNearBinding
    lateinit var listAdapter: ListAdapter
    // The address travels in the arguments, so a fragment the system rebuilds keeps it, and the
    // activity is always the one the fragment is attached to.
    private val selectedAddress: AddressModel?
        get() = arguments?.getSerializable(ARG_SELECTED_ADDRESS) as AddressModel?
    internal val activity: Activity
        get() = requireActivity()
    /**
     * Owned by this fragment, filled only in onResponse and read only by clickAddress, so a row's
     * index here equals its adapter position.
     */
    private val myList: MutableList<AddressModel> = ArrayList()

    constructor()

    /**
     * A null address is stored as is, so the selectedAddress getter later yields null and no type
     * is passed on.
     */
    constructor(selectedAddress: AddressModel?) {
        arguments = Bundle().apply { putSerializable(ARG_SELECTED_ADDRESS, selectedAddress) }
    }

    companion object {
        private const val ARG_SELECTED_ADDRESS = "arg_selected_address"

        /**
         * Same as calling the one-argument constructor.
         */
        fun newInstance(selectedAddress: AddressModel?) = FavoritesFragment(selectedAddress)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained across configuration changes; each new view loads the
        // favorites again.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentNearBinding.inflate(inflater, container, false)
        // The coroutine hops to Main only to show the loading state. getFavorites does no blocking
        // work, because enqueue runs the request in the background and Retrofit on Android
        // delivers the callbacks on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                Utils.loading(binding.root)
            }
            getFavorites()
        }
        return binding.root
    }



    private fun getFavorites() {
        val app: MvpApp = activity.application as MvpApp
        val dataLogin = app.dataManager.loginModel
        // All four entries go to listaCorridaFavorito, which builds the request envelope; the
        // user, client and authorized ids all come from the stored login model.
        val params = mapOf(
            "cdPessoaUsuario" to dataLogin.id,
            "cdPessoaCliente" to dataLogin.pessoaCliente,
            "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
            "cdTipoOrigem" to 6
        )
        val request: RequestGenericEnvelope = GenericModel().listaCorridaFavorito(params)
        val call =
            RetrofitGenerator.getBaseInterfaceApi().requestWS(request)
        call.enqueue(object : Callback<GenericResponseEnvelope?> {
            override fun onResponse(
                call: Call<GenericResponseEnvelope?>,
                response: Response<GenericResponseEnvelope?>
            ) {
                // body() is null for a non-2xx response or an empty body, which falls through to
                // the no-data state.
                val resp = response.body()
                if (resp != null) {
                    val lista = resp.body.favoritesResponse.favoritesResult
                    // A retained fragment loads again for each new view, so the earlier rows go.
                    myList.clear()
                    // On an empty result no adapter is set and the loaded state is never reached;
                    // only the no-data state shows.
                    if (lista.size == 0) {
                        Utils.noData(binding.root)
                    } else {
                        for (favorite in lista) {
                            // The street alone is used unless a non-empty number exists, e.g.
                            // street "Rua A" with number "12" gives "Rua A, 12", while a null or
                            // "" number gives "Rua A".
                            var address = favorite.dsLogradouroOrigem
                            if (favorite.dsNumeroOrigem != null && favorite.dsNumeroOrigem != "") {
                                address = "$address, ${favorite.dsNumeroOrigem}"
                            }
                            val fav = AddressModel("")
                            fav.number = favorite.dsNumeroOrigem
                            fav.place = favorite.dsLogradouroOrigem
                            fav.nickname = favorite.dsApelido
                            fav.completeAddress = address
                            fav.lat = favorite.nrLatitudeOrigem.toDouble()
                            fav.lng = favorite.nrLongitudeOrigem.toDouble()
                            fav.addressType = AddressType.FAVORITE
                            fav.id = favorite.cdPessoaCorridaFavorito
                            // The click handler indexes the same list, so positions stay aligned
                            // with the adapter.
                            myList.add(fav)
                        }
                        // The lambda ignores its first argument and passes the position to
                        // clickAddress, which looks the row up in myList.
                        listAdapter = ListAdapter(myList) { _, pos ->
                            clickAddress(pos)
                        }
                        binding.listNear.layoutManager = LinearLayoutManager(activity)
                        binding.listNear.adapter = listAdapter
                        binding.listNear.addItemDecoration(
                            DividerItemDecoration(
                                binding.listNear.context,
                                DividerItemDecoration.VERTICAL
                            )
                        )
                        Utils.loaded(binding.root)
                    }
                } else {
                    Utils.noData(binding.root)
                }
            }

            override fun onFailure(call: Call<GenericResponseEnvelope?>, t: Throwable) {
                // onFailure covers transport errors and body conversion errors; both end in the
                // no-data state after logging the stack frames.
                Log.e("GET_FAVORITES", t.stackTrace.contentDeepToString())
                Utils.noData(binding.root)
            }
        })


    }

    private fun clickAddress(pos: Int) {
        // pos comes straight from the adapter, so it must be within myList's current size.
        val chosenAddress = myList[pos]
        val intent = Intent()
        intent.putExtra("completeAddress", chosenAddress.completeAddress)
        intent.putExtra("latitude", chosenAddress.lat)
        intent.putExtra("longitude", chosenAddress.lng)
        // A fragment built with a null selectedAddress answers no type and stores nothing in the
        // application.
        intent.putExtra("type", selectedAddress?.type)
        intent.putExtra("source", "F")
        intent.putExtra("place", chosenAddress.place)
        intent.putExtra("number", chosenAddress.number)
        intent.putExtra("id", chosenAddress.id)
        // chosenAddress is the object held in myList, so the type and isSet changes stay on that
        // row too.
        chosenAddress.apply {
            this.type = selectedAddress?.type
            this.isSet = true
        }
        // Only the types "init" and "destiny" are stored in the application; any other type
        // travels in the intent alone.
        when (selectedAddress?.type) {
            "init" -> {
                val app: MvpApp = activity.application as MvpApp
                app.initAddressModel = chosenAddress
            }
            "destiny" -> {
                val app: MvpApp = activity.application as MvpApp
                app.destinationAddressModel = chosenAddress
            }
        }
        // The result code is Constants.RESULT_ADDRESS_CODE rather than RESULT_OK, so the caller
        // must check for that code to read the extras.
        activity.setResult(Constants.RESULT_ADDRESS_CODE, intent)
        activity.finish()
    }


}
