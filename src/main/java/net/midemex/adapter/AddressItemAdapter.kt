package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.midemex.R
import net.midemex.model.AddressModel

/**
 * One row of ListAdapter: the place's name over its full address.
 */
class AddressItemAdapter(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.address_item, parent, false)) {

    private val textPlace: TextView = itemView.findViewById(R.id.textPlace)
    private val textAddress: TextView = itemView.findViewById(R.id.textAddress)

    fun bind(address: AddressModel) {
        // A street picked from the history or the geocoder is its own place; the row then shows
        // the street with its number, over the area (neighbourhood, city).
        val place = address.place ?: ""
        val complete = address.completeAddress ?: ""
        // A place that is empty or that opens the full address is the street itself. For example,
        // "Rua A, 10" over "Rua A, 10, Centro" shows the full address over completeInfo. Otherwise
        // the row shows the place over the full address.
        val ownPlace = place.isEmpty() || complete.startsWith(place)
        val detail = if (ownPlace) address.completeInfo ?: "" else complete
        textPlace.text = if (ownPlace) complete else place
        textAddress.text = detail
        // An empty second line is hidden, so the name stands alone with no blank gap under it.
        textAddress.visibility = if (detail.isEmpty()) View.GONE else View.VISIBLE
    }
}
