/*
 * Shows the stored address history as a list and hands a tapped address back to the hosting
 * activity as its result. getHistoric starts from onCreateView. It parses each stored JSON string
 * into an AddressModel on the IO dispatcher, tags and orders the list, then switches to the main
 * thread to attach a ListAdapter or show the no-data state. A tap passes the row position to
 * clickAddress, which reads the same myList, so the order set while loading decides which model
 * comes back. The selected address drives both the distance sort and where the chosen model is
 * kept on the application.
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
import com.google.gson.Gson
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.midemex.MvpApp
import net.midemex.adapter.AddressType
import net.midemex.adapter.ListAdapter
import net.midemex.databinding.FragmentNearBinding
import net.midemex.model.AddressModel
import net.midemex.util.Constants
import net.midemex.util.Utils

class HistoricFragment() : Fragment() {

    constructor(selectedAddress: AddressModel?) : this() {
        arguments = Bundle().apply { putSerializable(ARG_SELECTED_ADDRESS, selectedAddress) }
    }

    // The address travels in the arguments, so a fragment the system rebuilds keeps it, and the
    // activity is always the one the fragment is attached to.
    private val selectedAddress: AddressModel?
        get() = arguments?.getSerializable(ARG_SELECTED_ADDRESS) as AddressModel?
    internal val activity: Activity
        get() = requireActivity()

    companion object{
        private const val ARG_SELECTED_ADDRESS = "arg_selected_address"

        // Passing null leaves no type, so the list shows in reverse stored order, no distances are
        // computed, and a tap stores nothing on the application.
        fun newInstance(): HistoricFragment{
            return HistoricFragment(
                null
            )

        }
    }

    lateinit var binding: FragmentNearBinding
    lateinit var listAdapter: ListAdapter
    /**
     * Adapter positions index straight into this list, so its order must match what the adapter
     * shows.
     */
    private val myList: MutableList<AddressModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the fragment across configuration changes; each new view
        // loads the history again, so it gets its own list.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding    = FragmentNearBinding.inflate(inflater, container, false)
        getHistoric()
        return binding.root
    }

    private fun getHistoric() {
        // Loading runs on the IO dispatcher because the stored history is read and parsed here,
        // and onCreateView runs on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val application =    requireActivity().application as MvpApp
            val historicAddress = application.dataManager.getHistoricAddress()
            val gson = Gson()
            // Clearing first makes each new view replace the rows rather than append to them on
            // the retained instance.
            myList.clear()
            for (address in historicAddress) {
                val model: AddressModel = gson.fromJson(address, AddressModel::class.java)
                // Every row takes the selected address's type and is marked HISTORIC and set,
                // whatever the stored JSON held.
                model.type = selectedAddress?.type
                model.addressType = AddressType.HISTORIC
                model.isSet = true
                if (selectedAddress?.type == "init") {
                    // An "init" selected address must carry both lat and lng, since both are
                    // forced non-null here.
                    model.calcDistance(selectedAddress!!.lat!!, selectedAddress!!.lng!!)
                }
                myList.add(model)
            }
            if (myList.size > 0) {
                // Pickup addresses are ordered by distance, others in reverse stored order
                if (selectedAddress?.type == "init") {
                    if (myList.size > 1) {
                        // sortBy is stable, so equal distances keep their stored order; distances
                        // 3.2, 0.5, 1.0 become 0.5, 1.0, 3.2.
                        myList.sortBy { it.distance }
                    }
                } else {
                    // Stored A, B, C is shown as C, B, A.
                    myList.reverse()
                }

                // The callback's second argument is the row position that clickAddress uses as an
                // index.
                listAdapter = ListAdapter(myList) { _, i ->
                    clickAddress(i)
                }
                // The RecyclerView is only touched on the main thread.
                withContext(Dispatchers.Main) {
                    binding.listNear.apply{
                        layoutManager = LinearLayoutManager(activity)
                        adapter = listAdapter
                        addItemDecoration(DividerItemDecoration(binding.listNear.context, DividerItemDecoration.VERTICAL))
                    }
                    Utils.loaded(binding.root)
                }
            } else {
                withContext(Dispatchers.Main) {
                    Utils.noData(binding.root)
                }
            }
        }
    }




    /**
     * A model without lat or lng throws here, because both are forced non-null before the result
     * is built.
     */
    private fun clickAddress(position: Int) {
        val model = myList[position]
        val intent = Intent()
        intent.putExtra("completeAddress", model.completeAddress)
        intent.putExtra("latitude", model.lat!!)
        intent.putExtra("longitude", model.lng!!)
        intent.putExtra("number", model.number)
        // The same number is sent under two keys, "number" and "addressNumber".
        intent.putExtra("addressNumber", model.number)
        intent.putExtra("place", model.place)
        // A null selectedAddress answers no type; only "init" and "destiny" also store the model
        // on the application.
        intent.putExtra("type", selectedAddress?.type)
        intent.putExtra("zipcode", model.zipCode)
        intent.putExtra("source", "H")
        when (selectedAddress?.type) {
            "init" -> {
                val application =    activity.application as MvpApp
                application.initAddressModel = model
            }

            "destiny" -> {
                val application =    activity.application as MvpApp
                application.destinationAddressModel = model
            }
        }
        // The result is set before finish so that it reaches the activity that started this one.
        activity.setResult(Constants.RESULT_ADDRESS_CODE, intent)
        activity.finish()
    }


}
