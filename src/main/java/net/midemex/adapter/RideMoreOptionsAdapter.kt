/*
 * Shows a fixed list of RideOption entries as rows with an icon, a title and an optional subtitle,
 * and reports taps through a callback. onCreateViewHolder inflates a row, and its view holder
 * looks up the three views once. onBindViewHolder fills those views from the option at the given
 * position and attaches a click listener that passes that option to onItemClick.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.midemex.R
import net.midemex.model.RideOption

class RideMoreOptionsAdapter(
    private val options: List<RideOption>,
    private val onItemClick: (RideOption) -> Unit
) : RecyclerView.Adapter<RideMoreOptionsAdapter.RideOptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ride_more_options_item, parent, false)
        return RideOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RideOptionViewHolder, position: Int) {
        // The position indexes straight into the constructor list, which the adapter never
        // changes, so getItemCount and binding always agree.
        val option = options[position]
        holder.icon.setImageResource(option.icon)
        holder.title.text = option.title
        holder.subtitle.text = option.subtitle

        // A null or empty subtitle hides its view, so the row shows only the title.
        if (option.subtitle.isNullOrEmpty()) {
            holder.subtitle.visibility = View.GONE
        }

        holder.itemView.setOnClickListener { onItemClick(option) }
    }

    override fun getItemCount(): Int = options.size

    inner class RideOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon_call)
        val title: TextView = itemView.findViewById(R.id.title_call)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle_call)
    }
}
