/*
 * Sends the searched text to the backend geocode service, parses the XML result and, when it
 * reports success, shows the single address returned. Tapping that address passes it back through
 * answerAddress with RESULT_MORE_RESULTS_CODE. The search starts from onCreateView, so a new
 * request is sent each time the view is created. Failures, empty bodies and any status other than
 * 1 end in Utils.noData, while success appends to myList and ends in Utils.loaded.
 */
package net.midemex.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.StringReader

import net.midemex.MvpApp
import net.midemex.adapter.AddressType
import net.midemex.adapter.ListAdapter
import net.midemex.databinding.FragmentNearBinding
import net.midemex.model.AddressModel
import net.midemex.model.GenericModel
import net.midemex.model.GeocodeModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Constants
import net.midemex.util.Utils

import org.simpleframework.xml.core.Persister

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First page of the text search: the address the backend's geocoder finds for the host intent's
 * "searchText" ("street, number").
 */
class MoreResultsFragment(private val selectedAddress: AddressModel, private val activity: Activity) : Fragment() {

    lateinit var binding: FragmentNearBinding
    /**
     * Shared by the adapter and its click handler, which indexes it by the tapped position; it
     * belongs to the fragment, so it outlives the view.
     */
    private val myList: MutableList<AddressModel> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNearBinding.inflate(inflater, container, false)
        binding.listNear.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ListAdapter(myList) { _, position -> activity.answerAddress(selectedAddress, myList[position], Constants.RESULT_MORE_RESULTS_CODE) }
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        search(activity.intent.getStringExtra("searchText") ?: "")
        return binding.root
    }

    private fun search(text: String) {
        Utils.loading(binding.root)
        // As in the venue list, the part after the first ", " is the number.
        val params = mapOf(
            "nrLatitude" to "",
            "nrLongitude" to "",
            "dsLogradouro" to text.substringBefore(", "),
            "nrNumero" to if (text.contains(", ")) text.substringAfter(", ") else "",
            "cdFilial" to (activity.application as MvpApp).configService.cdFilial,
            "cdTipoOrigem" to "6"
        )

        // For "Rua A, 120" the request carries dsLogradouro "Rua A" and nrNumero "120"; for "Rua
        // A" the whole text is the street and the number is empty.
        RetrofitGenerator.getRepoInterfaceApi(10).requestWsRepositorio(GenericModel().getGeocode(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Utils.noData(binding.root)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // Any missing link in this chain, such as the null body Retrofit gives for a
                    // non-2xx status, leaves xml null and leads to the no-data branch.
                    val xml = response.body()?.body?.getGeocodeResponse?.getGeocodeResult
                    // Setting strict to false lets the parser skip XML elements that GeocodeModel
                    // does not map.
                    val geocode = xml?.let { Persister().read(GeocodeModel::class.java, StringReader(it), false) }
                    // A null geocode also fails this test, since null != 1; past it, geocode is
                    // known to be non-null.
                    if (geocode?.status != 1) {
                        Utils.noData(binding.root)
                        return
                    }
                    val address = AddressModel(selectedAddress.type).apply {
                        setAddress(geocode, "P")
                        // A missing or non-numeric coordinate becomes 0.0: "-23.5" gives -23.5,
                        // while "" gives 0.0.
                        lat = geocode.nrLatitude?.toDoubleOrNull() ?: 0.0
                        lng = geocode.nrLongitude?.toDoubleOrNull() ?: 0.0
                        addressType = AddressType.SEARCH
                    }
                    myList.add(address)
                    // The whole list is refreshed because myList was changed directly, not through
                    // the adapter.
                    binding.listNear.adapter?.notifyDataSetChanged()
                    Utils.loaded(binding.root)
                }
            })
    }
}
