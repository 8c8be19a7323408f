/*
 * Shows a read-only list of history entries, each row giving the activity id, operation date,
 * status and observation text. No click handling is attached, and the list is never changed here.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.midemex.R
import net.midemex.model.HistoricModel

class HistoricListAdapter(private val historicList: List<HistoricModel>) : RecyclerView.Adapter<HistoricListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textHistoricId: TextView = itemView.findViewById(R.id.textHistoricId)
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        val textObservation: TextView = itemView.findViewById(R.id.textObservation)
    }

    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(layout.context)
        val view = inflater.inflate(R.layout.fragment_historic_item, layout, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The numeric id is turned into a String with toString, so the text shows the number
        // itself rather than being read as a resource id.
        holder.textHistoricId.text = historicList[position].cdCorridaAtividade.toString()
        holder.textDate.text = historicList[position].dtOperacao
        holder.textStatus.text = historicList[position].dsStatus
        holder.textObservation.text = historicList[position].dsObs
    }

    override fun getItemCount(): Int {
        return historicList.size
    }
}
