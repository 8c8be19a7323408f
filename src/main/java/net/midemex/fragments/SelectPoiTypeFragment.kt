/*
 * On view creation, one backend request is started for the place kinds. It sends the branch,
 * origin type 6 and a code derived from the current locale's language, and the root shows
 * Utils.loading while it waits. A reply with kinds fills the list, and a tap hands the chosen kind
 * to the host through Callbacks. An empty or missing reply shows Utils.noData. A failed request
 * shows a dialog whose closing action asks the host to cancel the whole flow.
 */
package net.midemex.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.PointInteresAddressTypeListAdapter
import net.midemex.components.AddressType
import net.midemex.databinding.FragmentSelectPoiTypeBinding
import net.midemex.model.GenericModel
import net.midemex.model.PointInterestAddressTypeModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First step of the point-of-interest flow: the kinds of places (shopping, restaurants, ...).
 */
class SelectPoiTypeFragment : Fragment() {

    /**
     * Implemented by the host, which gets it through the safe cast in onAttach. Without it,
     * neither a selection nor a cancellation is reported.
     */
    interface Callbacks {
        fun onPoiTypeSelected(type: PointInterestAddressTypeModel)

        fun onCancelFlow()
    }

    lateinit var binding: FragmentSelectPoiTypeBinding
    private var callbacks: Callbacks? = null

    companion object {
        private const val ARG_ADDRESS_TYPE = "arg_address_type"

        fun newInstance(addressType: AddressType) = SelectPoiTypeFragment().apply {
            arguments = bundleOf(ARG_ADDRESS_TYPE to addressType)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves callbacks null instead of throwing when the host does not implement
        // Callbacks.
        callbacks = context as? Callbacks
    }

    override fun onDetach() {
        // Cleared before detaching, so a reply or dialog action that comes later calls nothing on
        // the old host.
        callbacks = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectPoiTypeBinding.inflate(inflater, container, false)
        // The adapter is set only when a reply with kinds arrives; until then the list has a
        // layout manager and no items.
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        getTypes()
        return binding.root
    }

    private fun getTypes() {
        Utils.loading(binding.root)
        val app = requireActivity().application as MvpApp
        // The language of the current locale is passed through Utils.getCountryCode, and that
        // result goes as cdPaisTraducao.
        val params = mapOf(
            "cdFilial" to app.configService.cdFilial,
            "cdTipoOrigem" to "6",
            "cdPaisTraducao" to Utils.getCountryCode(Utils.getCurrentLocale(requireContext()).language)
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getTipoEnderecoPontoInteresse(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    // Without the kinds there is no next step, so the flow closes.
                    val ctx = context ?: return
                    Utils.showBasicDialog(ctx, getString(R.string.attention), getString(R.string.operation_failed)) {
                        callbacks?.onCancelFlow()
                    }
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val types = response.body()?.body?.getTipoEnderecoPontoInteresseResponse?.getTipoEnderecoPontoInteresseResult
                    // isNullOrEmpty covers both a missing reply and an empty list. Unlike a
                    // failure, this case keeps the flow open and shows the no-data state.
                    if (types.isNullOrEmpty()) {
                        Utils.noData(binding.root)
                        return
                    }
                    // The adapter hands back the tapped kind model itself, so no position lookup
                    // is needed here.
                    binding.listRecyclerview.adapter = PointInteresAddressTypeListAdapter(types) { callbacks?.onPoiTypeSelected(it) }
                    Utils.loaded(binding.root)
                }
            })
    }
}
