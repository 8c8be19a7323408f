/*
 * Built through newInstance, which stores the address type, the chosen place kind and the base
 * address as arguments. When its view is created, the fragment reads the kind and the base address
 * back and starts one backend request for places. While that request runs, the root shows
 * Utils.loading. The reply either shows Utils.noData or fills the list and calls Utils.loaded. A
 * tap on a row hands the matching place model to the host through Callbacks, using the places
 * field to turn the row position back into a model.
 */
package net.midemex.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import net.midemex.MvpApp
import net.midemex.adapter.ListAdapter
import net.midemex.components.AddressType
import net.midemex.databinding.FragmentSelectPoiAddressBinding
import net.midemex.model.AddressModel
import net.midemex.model.GenericModel
import net.midemex.model.PointInterestAddressModel
import net.midemex.model.PointInterestAddressTypeModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.pointInterest.PoiAddressResult
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Second step of the point-of-interest flow: the places of the chosen kind, nearest to the base
 * address first when it is set.
 */
class SelectPoiAddressFragment : Fragment() {

    /**
     * Picked up from the host context in onAttach by a safe cast. A host that does not implement
     * it gets no selection events, and taps on rows then do nothing.
     */
    interface Callbacks {
        fun onAddressSelected(result: PoiAddressResult)
    }

    lateinit var binding: FragmentSelectPoiAddressBinding
    private var callbacks: Callbacks? = null
    /**
     * Holds the reply in its own order, so a row position in the adapter indexes the same place
     * here. It is empty until a reply arrives and is replaced by each reply.
     */
    private var places: List<PointInterestAddressModel> = listOf()

    companion object {
        private const val ARG_ADDRESS_TYPE = "arg_address_type"
        private const val ARG_POI_TYPE = "arg_poi_type"
        private const val ARG_BASE_ADDRESS = "arg_base_address"

        fun newInstance(addressType: AddressType, poiType: PointInterestAddressTypeModel, baseAddress: AddressModel) =
            SelectPoiAddressFragment().apply {
                // The models are read back with getSerializable in onCreateView, so the values
                // stored here must be Serializable.
                arguments = bundleOf(ARG_ADDRESS_TYPE to addressType, ARG_POI_TYPE to poiType, ARG_BASE_ADDRESS to baseAddress)
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the host does not implement Callbacks.
        callbacks = context as? Callbacks
    }

    override fun onDetach() {
        // Cleared before detaching so that a reply arriving later does not reach the old host;
        // every call goes through callbacks?.
        callbacks = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectPoiAddressBinding.inflate(inflater, container, false)
        binding.listRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        // getSerializable(String) is deprecated on newer Android versions, hence the suppression.
        // requireArguments and the casts fail if the fragment was not created through newInstance.
        @Suppress("DEPRECATION")
        getPlaces(
            requireArguments().getSerializable(ARG_POI_TYPE) as PointInterestAddressTypeModel,
            requireArguments().getSerializable(ARG_BASE_ADDRESS) as AddressModel
        )
        return binding.root
    }

    private fun getPlaces(poiType: PointInterestAddressTypeModel, baseAddress: AddressModel) {
        // Shows the loading state before the request, so the list area is not blank while the
        // reply is pending.
        Utils.loading(binding.root)
        val app = requireActivity().application as MvpApp
        // isSet is compared with true, so a null flag counts as unset. Without a set base address,
        // latitude and longitude go as empty strings and only the kind, branch and origin type
        // narrow the search.
        val params = mapOf(
            "cdTipoEnderecoPontoInteresse" to poiType.CdTipoEnderecoPontoInteresse,
            "nrLatitude" to if (baseAddress.isSet == true) baseAddress.lat else "",
            "nrLongitude" to if (baseAddress.isSet == true) baseAddress.lng else "",
            "cdFilial" to app.configService.cdFilial,
            "cdTipoOrigem" to "6"
        )

        // enqueue returns at once, and the reply arrives later through the callback below.
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getEnderecosPontoInteresse(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    // A failed request only shows the no-data state. There is no retry, and places
                    // keeps its previous value.
                    Utils.noData(binding.root)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // Every step is null-safe, so an error reply with no body, or any missing
                    // level, becomes an empty list and falls into the no-data branch below.
                    places = response.body()?.body?.getEnderecosPontoInteresseResponse?.getEnderecosPontoInteresseResult ?: listOf()
                    if (places.isEmpty()) {
                        Utils.noData(binding.root)
                        return
                    }
                    // Shown as address rows: the place's name over its full address.
                    val rows = places.map {
                        // Each row takes the base address's type. Only the name and the full
                        // address are filled in, and a null in either becomes an empty string.
                        AddressModel(baseAddress.type).apply {
                            place = it.DsNome ?: ""
                            completeAddress = it.DsEnderecoCompleto ?: ""
                        }
                    }
                    // map keeps the order of places, so the clicked position indexes the same
                    // place that was shown. The listener's first argument is ignored.
                    binding.listRecyclerview.adapter = ListAdapter(rows.toMutableList()) { _, position ->
                        callbacks?.onAddressSelected(PoiAddressResult(places[position]))
                    }
                    Utils.loaded(binding.root)
                }
            })
    }
}
