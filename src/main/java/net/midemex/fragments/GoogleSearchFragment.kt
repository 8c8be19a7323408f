/*
 * Lists geocoder matches for a text query and hands the tapped one back through answerAddress with
 * RESULT_MORE_RESULTS_CODE. onCreateView must run first, since getPlaces writes into binding.
 * getPlaces marks the page as loaded, shows the loading state and asks the Geocoder for up to 10
 * matches: asynchronously on API 33 and later, on an IO coroutine before that. Every outcome,
 * including no geocoder, blank text or an error, ends in showPlaces. showPlaces filters and
 * converts the matches and updates the list on the UI thread.
 */
package net.midemex.fragments

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

import net.midemex.adapter.AddressType
import net.midemex.adapter.ListAdapter
import net.midemex.databinding.FragmentNearBinding
import net.midemex.model.AddressModel
import net.midemex.util.Constants
import net.midemex.util.Utils

/**
 * "Google" page of the text search: the addresses the device's geocoder (Google's, where Play
 * services provide it) finds for the host intent's "searchText". Loads when its tab is opened.
 */
class GoogleSearchFragment(private val selectedAddress: AddressModel, private val activity: Activity) : Fragment() {

    lateinit var binding: FragmentNearBinding
    /**
     * Becomes true when getPlaces starts, not when results arrive, and nothing in this class
     * resets it.
     */
    var isLoaded: Boolean = false
    private val myList: MutableList<AddressModel> = arrayListOf()
    /**
     * Built once per fragment and reattached on each onCreateView; the click handler reads myList
     * by position, so it depends on the adapter working on this same list.
     */
    private val listAdapter = ListAdapter(myList) { _, position -> activity.answerAddress(selectedAddress, myList[position], Constants.RESULT_MORE_RESULTS_CODE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNearBinding.inflate(inflater, container, false)
        binding.listNear.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = listAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        return binding.root
    }

    fun getPlaces() {
        isLoaded = true
        Utils.loading(binding.root)
        // A missing extra becomes an empty string, which the blank check below turns into the
        // no-data state.
        val text = activity.intent.getStringExtra("searchText") ?: ""
        if (!Geocoder.isPresent() || text.isBlank()) {
            showPlaces(listOf())
            return
        }

        val geocoder = Geocoder(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, 10, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = showPlaces(addresses)
                // An error is treated like finding no matches, so the page shows the no-data
                // state.
                override fun onError(errorMessage: String?) = showPlaces(listOf())
            })
        } else {
            // The old call blocks on the network, so it stays off the main thread.
            CoroutineScope(IO).launch {
                val found = try {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocationName(text, 10) ?: listOf()
                } catch (e: IOException) {
                    listOf()
                }
                showPlaces(found)
            }
        }
    }

    // Addresses without a street are left out, as the venues without one are in NearFragment.
    private fun showPlaces(addresses: List<Address>) {
        // Of, say, 10 results, any without a street or without coordinates are dropped, and each
        // kept one becomes a SEARCH AddressModel of the selected address's type.
        val places = addresses.filter { !it.thoroughfare.isNullOrEmpty() && it.hasLatitude() && it.hasLongitude() }.map {
            AddressModel(selectedAddress.type).apply {
                setAddress(it, "P")
                lat = it.latitude
                lng = it.longitude
                addressType = AddressType.SEARCH
            }
        }
        // Needed because the older path calls showPlaces from an IO thread, and the geocoder
        // listener may also call back off the main thread.
        activity.runOnUiThread {
            listAdapter.updateData(places)
            if (places.isEmpty()) Utils.noData(binding.root) else Utils.loaded(binding.root)
        }
    }
}
