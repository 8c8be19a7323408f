/*
 * Shows authorized requesters in a RecyclerView, one search_authorized_item row per
 * SearchAuthorizedModel, with name, email and an optional extra field. The adapter owns a mutable
 * ArrayList: updateData replaces its contents and redraws every row, and tapping a row passes that
 * row's model to onClickListener.
 */
package net.midemex.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.midemex.R
import net.midemex.model.SearchAuthorizedModel

class SearchAuthorizedAdapter(
    private val list: ArrayList<SearchAuthorizedModel>,
    private val activity: Activity,
    private val onClickListener: (SearchAuthorizedModel) -> Unit
) : RecyclerView.Adapter<SearchAuthorizedAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textNomeSolicitante: TextView = itemView.findViewById(R.id.textNomeSolicitante)
        val textEmail: TextView = itemView.findViewById(R.id.textEmail)
        val textCampoUnico: TextView = itemView.findViewById(R.id.textCampoUnico)
    }

    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(layout.context).inflate(R.layout.search_authorized_item, layout, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        
        holder.textEmail.text = model.dsEmail
        holder.textNomeSolicitante.text = model.dsNomeSolicitante
        
        // Only the empty string hides the field; a value shows it again on a recycled row.
        if (model.dsValorCampoUnico != "") {
            holder.textCampoUnico.visibility = View.VISIBLE
            holder.textCampoUnico.text = model.dsValorCampoUnico
        } else {
            holder.textCampoUnico.visibility = View.GONE
        }

        // Click listener
        holder.itemView.setOnClickListener {
            onClickListener(model)
        }
    }

    /**
     * Clears first and then copies, so items must be a different list from the adapter's own,
     * because passing the same instance would leave the list empty. notifyDataSetChanged rebinds
     * all rows, since no finer change is tracked.
     */
    fun updateData(items: ArrayList<SearchAuthorizedModel>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }
}
