/*
 * Shows a mutable list of network entries in a RecyclerView, with one inflated row per entry
 * carrying name, coverage and contact text. Each bind wires both the whole row and its select
 * button to the same callback with that row's model. addData appends to the shared list in place
 * and announces only the new range, so rows already on screen are not rebound.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.midemex.R
import net.midemex.model.NetworkModel

class NetworkListAdapter(
  private val networkList: MutableList<NetworkModel>,
  private val onClickListener: ((NetworkModel) -> Unit)
) : RecyclerView.Adapter<NetworkListAdapter.ViewHolder>() {

  override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
    val layoutInflated = LayoutInflater.from(layout.context)
      .inflate(R.layout.fragment_network_item, layout, false)

    return ViewHolder(layoutInflated)
  }

  override fun getItemCount(): Int = networkList.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val model = networkList[position]

    holder.textCompany.text = model.dsNome
    holder.textNetwork.text = model.dsCobertura
    holder.textPhone.text = model.dsContato

    holder.itemView.setOnClickListener { onClickListener(model) }
    holder.btnSelect.setOnClickListener { onClickListener(model) }
  }

  fun addData(listItems: ArrayList<NetworkModel>) {
    // Taken before appending because the new rows start at this index; with 3 rows and 2 added,
    // this notifies positions 3 and 4.
    val size = this.networkList.size
    this.networkList.addAll(listItems)
    val sizeNew = this.networkList.size
    // The second argument is read as an item count, so it is the number added.
    notifyItemRangeInserted(size, sizeNew - size)
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textCompany: TextView = itemView.findViewById(R.id.textCompany)
    val textNetwork: TextView = itemView.findViewById(R.id.textNetwork)
    val textPhone: TextView = itemView.findViewById(R.id.textPhone)
    val btnSelect: ImageButton = itemView.findViewById(R.id.buttonSelect)
  }
}
