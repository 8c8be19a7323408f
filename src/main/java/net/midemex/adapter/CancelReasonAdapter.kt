/*
 * Backs a single-choice list of cancellation reasons, where each row shows an item's text with a
 * radio button checked only at selectedPosition. Tapping either the row or its radio stores that
 * row's position and redraws all rows, so the earlier choice unchecks. selectedPosition starts at
 * -1, meaning no choice, and callers read the result through getSelected or getSelectedIdx.
 */
package net.midemex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton
import net.midemex.R

class CancelReasonAdapter(
    private val context: Context,
    private val list: ArrayList<CancelReasonItem>,
    var selectedPosition: Int = -1
) : ArrayAdapter<CancelReasonItem>(context, 0, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused convertView keeps its old checked state and listeners, so both are set again
        // below for the current position.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.cancel_reason_item, parent, false)
        val item = list[position]

        val textView = view.findViewById<TextView>(R.id.tvText)
        val radio = view.findViewById<MaterialRadioButton>(R.id.radioSelected)

        textView.text = item.text
        radio.isChecked = position == selectedPosition

        view.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
        }
        radio.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
        }

        return view
    }

    /**
     * The item at selectedPosition, or null while nothing is chosen.
     */
    fun getSelected(): CancelReasonItem? {
        return list.getOrNull(selectedPosition)
    }

    fun getSelectedIdx(): Int {
        return selectedPosition
    }
}
