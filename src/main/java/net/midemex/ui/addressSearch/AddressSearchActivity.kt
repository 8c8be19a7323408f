/*
 * A submitted query is split into street and number and sent to the repository service as a
 * geocode request, and the XML string in the reply is parsed into a GeocodeModel. Status 1 fills
 * the list with one AddressModel built from it. A reply without status 1 empties the list, a
 * failed call leaves it as it was, and both show Utils.noData. Picking a row returns its parts
 * through choose and finishes.
 */
package net.midemex.ui.addressSearch

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.StringReader

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.AddressType
import net.midemex.adapter.ListAdapter
import net.midemex.databinding.ActivitySearchBinding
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
 * Finds a typed address ("street, number") with the backend's geocoder, for an address field of
 * the ride form. Answers 5 with the address parts and the caller's "additionalData" untouched.
 */
class AddressSearchActivity : AppCompatActivity() {

    lateinit var binding: ActivitySearchBinding
    private val results: MutableList<AddressModel> = arrayListOf()
    private val listAdapter = ListAdapter(results) { _, position -> choose(results[position]) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.address)
        }

        binding.listRecyclerview.apply {
            layoutManager = LinearLayoutManager(this@AddressSearchActivity)
            adapter = listAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding.searchView.queryHint = getString(R.string.search_address)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null or blank query is ignored and returns false.
                if (query.isNullOrBlank()) return false
                search(query.trim())
                return true
            }

            override fun onQueryTextChange(newText: String?) = false
        })
    }

    private fun search(text: String) {
        // Every path of the reply ends in Utils.loaded or Utils.noData.
        Utils.loading(this)
        // As in the venue list, the part after the first ", " is the number.
        val street = text.substringBefore(", ")
        // Examples: "Rua A, 10" gives street "Rua A" and number "10"; "Rua A" gives number "";
        // "Rua A, 10, fundos" gives number "10, fundos".
        val number = if (text.contains(", ")) text.substringAfter(", ") else ""
        // Coordinates go empty, so the lookup rests on street, number and cdFilial from the config
        // service.
        val params = mapOf(
            "nrLatitude" to "",
            "nrLongitude" to "",
            "dsLogradouro" to street,
            "nrNumero" to number,
            "cdFilial" to (application as MvpApp).configService.cdFilial,
            "cdTipoOrigem" to "6"
        )

        RetrofitGenerator.getRepoInterfaceApi(10).requestWsRepositorio(GenericModel().getGeocode(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Utils.noData(this@AddressSearchActivity)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // Any missing layer of the envelope gives a null string, and then a null
                    // geocode.
                    val xml = response.body()?.body?.getGeocodeResponse?.getGeocodeResult
                    // Non-strict read: XML elements the model lacks are skipped instead of
                    // failing.
                    val geocode = xml?.let { Persister().read(GeocodeModel::class.java, StringReader(it), false) }
                    // A null geocode also fails this check, so past it geocode is non-null.
                    if (geocode?.status != 1) {
                        listAdapter.updateData(listOf())
                        Utils.noData(this@AddressSearchActivity)
                        return
                    }
                    val address = AddressModel("search").apply {
                        setAddress(geocode, "S")
                        // setAddress leaves the state out; the form shows it after the city.
                        state = geocode.dsEstado ?: ""
                        completeInfo = checkCompleteInfo()
                        // Missing or unparsable coordinates become 0.0.
                        lat = geocode.nrLatitude?.toDoubleOrNull() ?: 0.0
                        lng = geocode.nrLongitude?.toDoubleOrNull() ?: 0.0
                        addressType = AddressType.SEARCH
                    }
                    // The list shows only this one match, replacing any earlier search.
                    listAdapter.updateData(listOf(address))
                    Utils.loaded(this@AddressSearchActivity)
                }
            })
    }

    private fun choose(address: AddressModel) {
        val intent = Intent()
        intent.putExtra("completeAddress", address.completeAddress)
        // Null parts become "", so receivers always get strings for these four keys.
        intent.putExtra("neighborhood", address.neighborhood ?: "")
        intent.putExtra("city", address.city ?: "")
        intent.putExtra("state", address.state ?: "")
        intent.putExtra("zipcode", address.zipCode ?: "")
        intent.putExtra("latitude", address.lat)
        intent.putExtra("longitude", address.lng)
        // Whatever the caller sent under this key comes back as is, or null if it sent none.
        intent.putExtra("additionalData", this.intent.getSerializableExtra("additionalData"))
        setResult(Constants.RESULT_ADDRESS_CODE, intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // No result is set, so the caller gets RESULT_CANCELED.
        finish()
        return true
    }
}
