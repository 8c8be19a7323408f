package net.midemex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import net.midemex.R
import net.midemex.model.FormAuthorization

class SimpleListAdapter(
    private val context: Context,
    private val dataSource: ArrayList<FormAuthorization>
) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * convertView is ignored, so every call inflates a new row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.adapter_simple_list, parent, false)

        // Get view objects
        val titleTextView = rowView.findViewById<TextView>(R.id.listText)
        val amountTextView = rowView.findViewById<TextView>(R.id.listAmount)

        // Get the model for this position
        val model = dataSource[position]

        // Set values on view objects
        titleTextView.text = model.dsPessoaCampoLista

        // The balance is shown only when stSaldo is 1.
        if (model.stSaldo == 1) {
            amountTextView.visibility = View.VISIBLE
            amountTextView.text = model.vlSaldo

            // The sign is read by removing "," and "." and parsing a number, e.g. "-1.234,56"
            // becomes -123456, which is negative and so red. Text that is not numeric counts as 0.
            if ((model.vlSaldo.replace(",", "").replace(".", "").toDoubleOrNull() ?: 0.0) < 0) {
                amountTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            } else {
                amountTextView.setTextColor(ContextCompat.getColor(context, R.color.blue))
            }
        } else {
            amountTextView.visibility = View.GONE
        }

        return rowView
    }
}
