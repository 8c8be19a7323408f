package net.midemex.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.midemex.model.AddressModel

class ListAdapter(
    var list: MutableList<AddressModel>,
    private val onClickListener: (view: View, position: Int) -> Unit
) : RecyclerView.Adapter<AddressItemAdapter>() {

    // Inflate the layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressItemAdapter {
        val inflater = LayoutInflater.from(parent.context)
        return AddressItemAdapter(inflater, parent)
    }

    // Inject data on the layout and attach a listener
    override fun onBindViewHolder(holder: AddressItemAdapter, position: Int) {
        holder.bind(list[position])
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time, which can go stale if items shift without a
            // rebind.
            onClickListener(holder.itemView, position)
        }

    }

    // Return total items
    override fun getItemCount(): Int {
        return list.size
    }

    fun updateData(newAddress: List<AddressModel>) {
        // The IO launch only hops straight back to Main, so the list is always mutated and the
        // adapter notified on the main thread; the update runs after this call returns, not during
        // it.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                list.clear()
                list.addAll(newAddress)

                // Notify adapter
                notifyDataSetChanged()
            }
        }

    }

    fun addData(address: AddressModel) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                //Add new data
                list.add(address)

                // Notify adapter
                notifyDataSetChanged()
            }
        }

    }

    fun clearData() {
        // Skips the clear when there is nothing to clear; emptiness is checked on the main thread
        // with the clear, not on the calling thread before a pending update has run.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                if (list.isEmpty()) {
                    return@withContext
                }
                list.clear()

                // Notify adapter
                notifyDataSetChanged()

                Log.d("AddressNew", "data cleared")
            }
        }

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int): AddressModel {
        return list[position]
    }
}
