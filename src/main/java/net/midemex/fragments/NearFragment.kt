/*
 * Shows addresses the user can pick from. In "ll" mode it first loads up to five stored historic
 * addresses, then fetches nearby venues from a remote venue search around the selected or initial
 * coordinates. In "query" mode the search also uses a text taken from the host activity's intent.
 * Both loads run on IO coroutines and switch to the main thread to bind myList to a fresh
 * ListAdapter and to show loading, empty or loaded states. A tapped row goes through clickAddress
 * to answerAddress, which returns the place as the activity's result, stores it on the application
 * as start or destination, and finishes the activity.
 */
package net.midemex.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.AddressType
import net.midemex.adapter.ListAdapter
import net.midemex.databinding.FragmentNearBinding
import net.midemex.model.AddressModel
import net.midemex.model.NearModel
import net.midemex.util.Constants
import net.midemex.util.Utils

class NearFragment() : Fragment() {

    /**
     * Stores the address and mode in the arguments bundle; the system recreates fragments through
     * the empty primary constructor, and the getters below read the values back from the bundle.
     */
    constructor(selectedAddress: AddressModel, type: String) : this() {
        arguments = Bundle().apply {
            putSerializable(ARG_SELECTED_ADDRESS, selectedAddress)
            putString(ARG_TYPE, type)
        }
    }

    // The address and the mode travel in the arguments, so a fragment the system rebuilds keeps
    // them, and the activity is always the one the fragment is attached to.
    private val selectedAddress: AddressModel
        get() = requireArguments().getSerializable(ARG_SELECTED_ADDRESS) as AddressModel
    internal val type: String
        get() = requireArguments().getString(ARG_TYPE)!!
    internal val activity: Activity
        get() = requireActivity()

    lateinit var binding: FragmentNearBinding
    /**
     * Set once a row is tapped; after that, getNearbyPlaces no longer rebinds the RecyclerView.
     */
    private var clicked = false

    /**
     * Becomes true as soon as getNearbyPlaces starts, before its request has finished.
     */
    var isLoaded : Boolean = false
    lateinit var listAdapter: ListAdapter

    /**
     * Shared by both loads and every adapter built here; historic entries come first and venues
     * are appended after them.
     */
    internal val myList: MutableList<AddressModel> = arrayListOf()

    var searchText : String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNearBinding.inflate(inflater, container, false)

        // Only "ll" mode starts loading here, and the historic load then chains into the nearby
        // search.
        if(type == "ll"){
            getHistoric()
        }

        return binding.root
    }

    companion object {
        private const val ARG_SELECTED_ADDRESS = "arg_selected_address"
        private const val ARG_TYPE = "arg_type"

        fun newInstance(selectedAddress: AddressModel, type: String): NearFragment {
            return NearFragment(selectedAddress, type)
        }
    }

    // get historic addressModel
    private fun getHistoric(){

        CoroutineScope(IO).launch {
            var mvpApp = (activity.application as MvpApp)
            // get historic address list
            val historicAddress = mvpApp.dataManager.getHistoricAddress()

            var tempList: MutableList<AddressModel> = arrayListOf()
            val gson = Gson()

            // Each stored entry is a JSON string parsed into an AddressModel and marked as a set
            // historic entry with source "H".
            historicAddress.map {
                val tempModel = gson.fromJson(it, AddressModel::class.java);
                tempModel.addressType = AddressType.HISTORIC
                tempModel.source = "H"
                tempModel.isSet = true

                // Distance is computed only when the start address is being edited; for other
                // types the sort below is skipped.
                if (selectedAddress.type == "init"){
                    tempModel.calcDistance(selectedAddress.lat, selectedAddress.lng)
                }
                tempList.add(tempModel)
            }

            if (tempList.size > 0) {

                // Editing "init" lists the nearest first; any other type shows the stored order
                // reversed, so stored [A, B, C] shows C, B, A.
                if (selectedAddress.type == "init") {
                    if (tempList.size > 1) {
                        tempList.sortBy { it.distance }
                    }
                } else {
                    tempList.reverse()
                }

                // Caps history at five because myList starts empty here: with eight historic
                // entries, only the first five after sorting or reversing are kept.
                tempList.map {
                    if (myList.size < 5)
                        myList.add(it)
                }

                // Built on the IO thread but attached on the main thread; the click callback
                // passes a position into myList.
                listAdapter = ListAdapter(myList){ _, pos -> clickAddress(pos) }

                withContext(Main){
                    binding.root.findViewById<RecyclerView>(R.id.list_near).apply {
                        layoutManager = LinearLayoutManager(activity)
                        adapter = listAdapter
                        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                    }
                }

            }

            // Runs even when there is no history, so the nearby search always follows the historic
            // load.
            getNearbyPlaces()
        }
    }

    // get nearby places
    fun getNearbyPlaces(){
        isLoaded = true

        // get initial address of search
        var lat: Double? = 0.0
        var lng: Double? = 0.0

        // The selected coordinates are used only when the address is set; otherwise both stay 0.0.
        if(selectedAddress.isSet){
            lat = selectedAddress.lat
        }

        if(selectedAddress.isSet) {
            lng = selectedAddress.lng
        }

        // A latitude of 0.0, whether unset or truly zero, swaps both coordinates for the app's
        // initial address, even a longitude already set.
        if(lat == 0.0){
            lat = (activity.application as MvpApp).initAddressModel.lat
            lng = (activity.application as MvpApp).initAddressModel.lng

        }

        // set url
        var requestUrl = "https://api.foursquare.com/v2/venues/search?ll=" + lat + "," + lng +
                "&oauth_token=YOUR_FOURSQUARE_TOKEN&v=20160105&limit=20"

        // set real search url if text is present
        if(type == "query") {
            // Query mode reads the search text from the host activity's intent; the !! throws if
            // that extra is missing.
            searchText = activity.intent.getStringExtra("searchText")!!

            // Encoding keeps spaces and ampersands from breaking the query string, e.g. "cafe &
            // bar" becomes "cafe+%26+bar".
            val searchQuery = URLEncoder.encode(searchText, "UTF-8");

            requestUrl = "https://api.foursquare.com/v2/venues/search?ll=" + lat + "," + lng +
                    "&query=" + searchQuery +
                    "&oauth_token=YOUR_FOURSQUARE_TOKEN&v=20160105&limit=20"
        }

        // Make request
        CoroutineScope(IO).launch {

            // The loading indicator is shown only for text searches.
            if(type == "query"){
                withContext(Main) {
                    Utils.loading(binding.root)
                }
            }

            try {

                val url = URL(requestUrl)

                // A blocking read of the whole response body, which is why it runs on the IO
                // dispatcher.
                val text = url.readText()

                val gson = Gson()
                val dataResults = gson.fromJson(text, NearModel.NearInfo::class.java)

                // No venues always means the no-data state for queries, but in "ll" mode only when
                // no history is listed; otherwise the history stays as shown and the method
                // returns early.
                if((dataResults.response.venues.count() == 0 && type == "query") ||
                    (dataResults.response.venues.count() == 0 && myList.count() == 0 && type == "ll")) {
                    withContext(Main) {
                        Utils.noData(binding.root)
                    }
                    return@launch
                }

                // The venues are gathered here and added to myList on the main thread, since
                // myList may already be bound to the shown adapter.
                val venues: MutableList<AddressModel> = arrayListOf()
                dataResults.response.venues.forEach {

                    val completeAddress = it.location.address

                    // Venues without a street address are skipped, including the literal text
                    // "null".
                    if (completeAddress == "" || completeAddress == "null" || completeAddress == null) {
                        return@forEach
                    }

                    // The number is the second comma-separated part: "Main St, 120, Centro" gives
                    // "120", and an address without ", " gives an empty number.
                    val number = if (completeAddress.contains(", ")) completeAddress.split(", ")[1] else ""
                    val place = it.name

                    // The venue model takes the type of the address being edited.
                    val tempModel = AddressModel(selectedAddress.type)
                    tempModel.number = number
                    tempModel.place = place
                    tempModel.completeAddress = completeAddress
                    tempModel.lat = it.location.lat.toDouble()
                    tempModel.lng = it.location.lng.toDouble()
                    tempModel.addressType = AddressType.NEAR
                    tempModel.source = "P"
                    tempModel.isSet = true
                    venues.add(tempModel)
                }

                withContext(Main) {
                    myList.addAll(venues)
                    listAdapter = ListAdapter(myList){ _, pos -> clickAddress(pos) }

                    // After a tap, the venues still reach myList but the list view is not rebound.
                    if(!clicked) {
                        binding.listNear.apply {
                            layoutManager = LinearLayoutManager(activity)
                            adapter = listAdapter
                            addItemDecoration(DividerItemDecoration(binding.listNear.context, LinearLayoutManager.VERTICAL))
                        }
                    }

                    Utils.loaded(binding.root)
                }


            }catch (e: Exception){

                // Network or parsing failures show the no-data state only for queries; in "ll"
                // mode the list is left as it was.
                withContext(Main){
                    if(type == "query") {
                        Utils.noData(binding.root)
                    }
                }
            }
        }
    }

    // click event
    internal fun clickAddress(position: Int){
        clicked = true
        val addressModel = myList[position]

        // The result code tells the caller whether the pick came from a text search or from the
        // near list.
        activity.answerAddress(selectedAddress, addressModel, if (type == "query") Constants.RESULT_MORE_RESULTS_CODE else Constants.RESULT_ADDRESS_CODE)
    }
}

/**
 * Answers the address host with a chosen place under resultCode, and sets the app's start or
 * destination model to it; the chosen model takes the type of the address being edited.
 */
internal fun Activity.answerAddress(selectedAddress: AddressModel, addressModel: AddressModel, resultCode: Int) {
    val intent = Intent()
    intent.putExtra("completeAddress", addressModel.completeAddress)
    intent.putExtra("latitude", addressModel.lat)
    intent.putExtra("longitude", addressModel.lng)
    // The type comes from the address being edited, not from the chosen place.
    intent.putExtra("type", selectedAddress.type)
    intent.putExtra("source", addressModel.source)
    intent.putExtra("place", addressModel.place)
    intent.putExtra("number", addressModel.number)
    setResult(resultCode, intent)

    // This changes the chosen object itself, which is the same instance held in myList when called
    // from clickAddress.
    addressModel.type = selectedAddress.type
    if (addressModel.type == "init") {
        (application as MvpApp).initAddressModel = addressModel
    } else if (addressModel.type == "destiny") {
        (application as MvpApp).destinationAddressModel = addressModel
    }
    // Finishing after setResult hands the result back to the caller.
    finish()
}
