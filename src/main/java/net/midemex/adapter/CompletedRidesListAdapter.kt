/*
 * Lists completed rides, with at most one row shown in an expanded layout. expandedPosition drives
 * getItemViewType, so a tap only changes that field and calls notifyItemChanged for the affected
 * positions. RecyclerView then rebinds those rows with the other layout and holder. The expanded
 * row loads a route map image through Glide behind a progress spinner, and onViewRecycled cancels
 * that load and restores the map frame.
 */
package net.midemex.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.progressindicator.CircularProgressIndicator
import net.midemex.R
import net.midemex.model.RidesModel
import net.midemex.service.ConfigService
import net.midemex.util.Utils

class CompletedRidesListAdapter(
    private val configService: ConfigService,
    private val items: List<RidesModel>,
    private val onReorderClick: (RidesModel) -> Unit,
    private val onSeeRide: (RidesModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is expanded; otherwise it holds the adapter position of the one expanded
     * row. A new tap overwrites it, so two rows can never be expanded at once.
     */
    private var expandedPosition = -1

    companion object {
        private const val TYPE_COLLAPSED = 0
        private const val TYPE_EXPANDED = 1
    }

    /**
     * Because the view type is read from expandedPosition, calling notifyItemChanged after
     * changing that field makes RecyclerView rebind the row with the other holder type.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == expandedPosition) TYPE_EXPANDED else TYPE_COLLAPSED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_EXPANDED) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.completed_ride_item_expanded, parent, false)
            ExpandedVH(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.completed_ride_item_collapsed, parent, false)
            CollapsedVH(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = items[position]
        // The currency prefix is the config value named "moeda_padrao", or "R$" when that lookup
        // returns null.
        val standardCurrency: String =
            configService.getConfigWithName("moeda_padrao") ?: "R$"
        if (holder is CollapsedVH) {
            holder.txtTitle.text = "#" + item.cdCorrida + " " + item.dsLogradouroOrigem
            holder.txtDate.text = item.dtCorrida
            val priceText = "${standardCurrency}${item.vlCorrida} - ${item.dsStatus}"
            val spannable = SpannableString(priceText)
            // indexOf finds the first match, so only the first place the status text appears is
            // coloured. For example, "R$25.0 - Done" gives start 9 and end 13, which covers just
            // "Done".
            val start = priceText.indexOf(item.dsStatus)
            val end = start + item.dsStatus.length
            // Utils.getStatusColor maps dsStatusClasse to a colour resource id, which is resolved
            // against the row's context.
            val color = ContextCompat.getColor(
                context,
                Utils.getStatusColor(item.dsStatusClasse)
            )
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.txtPriceStatus.text = spannable
            // Tap toggles this row between expanded and collapsed
            holder.itemView.setOnClickListener {
                // position is captured at bind time. For example, with row 2 open, tapping row 5
                // sets the field to 5 and redraws both rows, so row 2 collapses and row 5 expands.
                val prev = expandedPosition
                expandedPosition = if (prev == position) -1 else position
                notifyItemChanged(prev)
                notifyItemChanged(position)
            }
            holder.btnReorder.setOnClickListener { onReorderClick(item) }
        }

        if (holder is ExpandedVH) {
            holder.txtDate.text = item.dtCorrida
            holder.txtAddressFrom.text = context.resources.getString(R.string.departing_from, item.dsLogradouroOrigem)
            holder.txtAddressTo.text = context.resources.getString(R.string.going_to, item.dsLogradouroDestino)
            // The map stays INVISIBLE rather than GONE, so it keeps its space while the spinner
            // shows. One of the listener callbacks below then swaps them.
            holder.progressImage.visibility = View.VISIBLE
            holder.imgMap.visibility = View.INVISIBLE

            // The timeout is in milliseconds, so a slow map fetch ends up in onLoadFailed.
            Glide.with(context)
                .load(item.dsUrlMapaRota)
                .timeout(500)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the whole map frame is hidden, not just the image. Returning
                        // false leaves Glide to update the target as it normally would.
                        holder.progressImage.visibility = View.GONE
                        holder.frameMap.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.progressImage.visibility = View.GONE
                        holder.imgMap.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(holder.imgMap)

            // Tap on the expanded row collapses it
            holder.itemView.setOnClickListener {
                // Only the previously open row is redrawn, and it rebinds as collapsed because
                // expandedPosition is now -1.
                val prev = expandedPosition
                expandedPosition = -1
                notifyItemChanged(prev)
            }
            holder.btnSeeRide.setOnClickListener { onSeeRide(item) }
            holder.btnReorder.setOnClickListener { onReorderClick(item) }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) { // Cancel any pending map load and show the map frame again before recycling.
        if (holder is ExpandedVH) {
            Glide.with(holder.itemView).clear(holder.imgMap)
            // onLoadFailed may have hidden frameMap. Without this reset, the holder would keep it
            // hidden when it is reused for another ride whose map loads.
            holder.frameMap.visibility = View.VISIBLE
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount() = items.size

    inner class CollapsedVH(v: View) : RecyclerView.ViewHolder(v) {
        val txtTitle: TextView = v.findViewById(R.id.txtTitle)
        val txtDate: TextView = v.findViewById(R.id.txtDate)
        val txtPriceStatus: TextView = v.findViewById(R.id.txtPriceStatus)
        val btnReorder: Button = v.findViewById(R.id.btnReorder)
    }

    /**
     * The expanded layout uses its own ids for the date and reorder views. frameMap wraps the map
     * image and spinner and is the part a failed load hides.
     */
    inner class ExpandedVH(v: View) : RecyclerView.ViewHolder(v) {
        val txtDate: TextView = v.findViewById(R.id.txtExpandedDate)
        val txtAddressFrom: TextView = v.findViewById(R.id.txtAddressFrom)
        val txtAddressTo: TextView = v.findViewById(R.id.txtAddressTo)
        val btnReorder: Button = v.findViewById(R.id.btnReorderExpanded)
        val btnSeeRide: Button = v.findViewById(R.id.btnSeeRide)
        val imgMap: ImageView = v.findViewById(R.id.imgMap)
        val frameMap: FrameLayout = v.findViewById(R.id.frameMap)
        val progressImage: CircularProgressIndicator =
            v.findViewById(R.id.progressImage)
    }
}
