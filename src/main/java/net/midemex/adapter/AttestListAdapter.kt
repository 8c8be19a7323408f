/*
 * Feeds a RecyclerView with attest rows. Each row shows date, passenger, up to two classifier
 * label/value pairs, origin, destination and an amount. The RidesType given at construction picks
 * which amount field is shown and whether the approve and reprove buttons appear. Three callbacks
 * receive the row's model on a row tap, an approve or a reprove. addData appends to the same
 * mutable list the caller passed in and reports only the inserted range.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.midemex.R
import net.midemex.enums.RidesType
import net.midemex.model.AttestModel
import net.midemex.model.FieldsClassificatorModel

class AttestListAdapter(private val attestList:MutableList<AttestModel>, private val fields:ArrayList<FieldsClassificatorModel>,
                        private val type:RidesType, private val onClickListener:(AttestModel)->Unit,
                        private val onClickListenerApprove:(AttestModel)->Unit,
                        private val onClickListenerRepprove:(AttestModel)->Unit)
    : RecyclerView.Adapter<AttestListAdapter.ViewHolder>(){

    /**
     * Looks up every child view once per inflated row, so binding does no view searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textPassenger: TextView = itemView.findViewById(R.id.textPassenger)
        val textClass1: TextView = itemView.findViewById(R.id.textClass1)
        val textClass1Value: TextView = itemView.findViewById(R.id.textClass1Value)
        val textClass2: TextView = itemView.findViewById(R.id.textClass2)
        val textClass2Value: TextView = itemView.findViewById(R.id.textClass2Value)
        val textInit: TextView = itemView.findViewById(R.id.textInit)
        val textDestination: TextView = itemView.findViewById(R.id.textDestination)
        val textValue: TextView = itemView.findViewById(R.id.textValue)
        val btnApprove: Button = itemView.findViewById(R.id.btnApprove)
        val btnRepprove: Button = itemView.findViewById(R.id.btnRepprove)
    }

    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): AttestListAdapter.ViewHolder {
        val view = LayoutInflater.from(layout.context).inflate(R.layout.fragment_attest_item, layout, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return attestList.size
    }

    override fun onBindViewHolder(holder: AttestListAdapter.ViewHolder, position: Int) {
        val model = attestList[position]
        holder.textDate.text = model.dtCorrida
        holder.textPassenger.text = model.dsNomePassageiro

        // Index 0 of fields is never used for a label. With fields.size == 2, only the first
        // classifier pair is filled and the second keeps its layout text.
        if (fields.size > 1) {
            holder.textClass1.text = fields[1].dsCampo + ":"
            holder.textClass1Value.text = model.dsClassificador1
        }

        if (fields.size > 2) {
            holder.textClass2.text = fields[2].dsCampo + ":"
            holder.textClass2Value.text = model.dsClassificador2
        }

        holder.textInit.text = model.dsLogradouroOrigem
        holder.textDestination.text = model.dsLogradouroDestino
        // AUTHORIZATION rows show the estimated value. Other types show vlCorrida, falling back to
        // VlCorrida when vlCorrida is null.
        if (type == RidesType.AUTHORIZATION)
            holder.textValue.text = model.vlEstimado
        else
            holder.textValue.text = model.vlCorrida ?: model.VlCorrida

        // The type is fixed for the adapter, so every row gets the same button visibility and
        // nothing sets it back to visible.
        if(type == RidesType.FINALIZATION){
            holder.btnApprove.visibility = View.GONE
            holder.btnRepprove.visibility = View.GONE
        }

        // Listeners are set again on every bind, so a recycled holder reports the model now at its
        // position.
        holder.itemView.setOnClickListener { onClickListener.invoke(model) }
        holder.btnApprove.setOnClickListener { onClickListenerApprove.invoke(model) }
        holder.btnRepprove.setOnClickListener { onClickListenerRepprove.invoke(model) }
    }

    /**
     * With 10 rows present and 5 added, it calls notifyItemRangeInserted(10, 5). An empty
     * listItems reports a zero-length range.
     */
    fun addData(listItems: ArrayList<AttestModel>) {
        val previousDataSize = attestList.size
        attestList.addAll(listItems)
        notifyItemRangeInserted(previousDataSize, listItems.size)
    }
}
