/*
 * Lists point-of-interest address types, each row showing a localized title and an icon, and
 * reports the tapped type to a callback. Codes 1 to 4 map to fixed strings and drawables; any
 * other code shows the description from the model with a default icon.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.midemex.R
import net.midemex.model.PointInterestAddressTypeModel

class PointInteresAddressTypeListAdapter(
  private val list: List<PointInterestAddressTypeModel>,
  private val onClickListener: (PointInterestAddressTypeModel) -> Unit
) : RecyclerView.Adapter<PointInteresAddressTypeListAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.point_interest_address_type_item, parent, false)

    // This listener looks up the model by bindingAdapterPosition and skips NO_POSITION, which
    // RecyclerView reports while the holder is not bound to an adapter position.
    return ViewHolder(view) { position ->
      if (position != RecyclerView.NO_POSITION) {
        onClickListener(list[position])
      }
    }
  }

  override fun getItemCount(): Int = list.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val pointInterestAddressTypeModel = list[position]
    holder.title.text =
      when (pointInterestAddressTypeModel.CdTipoEnderecoPontoInteresse) {
        // For example, code 2 gives the restaurants string here and poi_restaurants below.
        1 -> holder.itemView.resources.getString(R.string.shopping_and_comercial)
        2 -> holder.itemView.resources.getString(R.string.restaurants)
        3 -> holder.itemView.resources.getString(R.string.services)
        4 -> holder.itemView.resources.getString(R.string.airports)
        else -> pointInterestAddressTypeModel.DsTipoEnderecoPontoInteresse
      }
    holder.imgPoi.setImageResource(
      when (pointInterestAddressTypeModel.CdTipoEnderecoPontoInteresse) {
        1 -> R.drawable.poi_shopping
        2 -> R.drawable.poi_restaurants
        3 -> R.drawable.poi_services
        4 -> R.drawable.poi_airports
        else -> R.drawable.icon_profile2
      }
    )
    // A view holds one click listener, so this replaces the one set in the ViewHolder init and
    // taps report the model captured at this bind.
    holder.itemView.setOnClickListener {
      onClickListener(pointInterestAddressTypeModel)
    }
  }

  class ViewHolder(itemView: View, private val onClick: ((Int) -> Unit)) :
    RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val imgPoi: ImageView = itemView.findViewById(R.id.imgPoi)

    init {
      itemView.setOnClickListener { onClick(bindingAdapterPosition) }
    }
  }
}
