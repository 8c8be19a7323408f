/*
 * Shows saved favourites, each with its nickname and origin address. Each row sends taps to one of
 * three caller callbacks: the whole row, the edit button or the remove button. The adapter only
 * reads the list and never changes it.
 */
package net.midemex.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.midemex.R
import net.midemex.model.FavoritesModel

class FavoritesListAdapter(
    private val favoritesList: List<FavoritesModel>,
    private val activity: Activity,
    private val onClickListener: (FavoritesModel) -> Unit,
    private val onClickListenerEdit: (FavoritesModel) -> Unit,
    private val onClickListenerRemove: (FavoritesModel) -> Unit
) : RecyclerView.Adapter<FavoritesListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val listTitle: TextView = itemView.findViewById(R.id.list_title)
        val listDescription: TextView = itemView.findViewById(R.id.list_description)
        val btnEditFav: ImageButton = itemView.findViewById(R.id.btnEditFav)
        val btnRemoveFav: ImageButton = itemView.findViewById(R.id.btnRemoveFav)

    }

    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(layout.context)
        val view = inflater.inflate(R.layout.fragment_favorite_item, layout, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return favoritesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = favoritesList[position]

        // The number is appended only when it is neither null nor empty. For example, "Rua A" with
        // number "10" gives "Rua A, 10", and with a null number it gives just "Rua A".
        val address = currentItem.dsLogradouroOrigem.let {
            if (currentItem.dsNumeroOrigem != "" && currentItem.dsNumeroOrigem != null) "$it, ${currentItem.dsNumeroOrigem}" else it
        }

        holder.listTitle.text = currentItem.dsApelido
        holder.listDescription.text = address

        // Listeners are set again on every bind and capture currentItem, so a reused holder
        // reports the favourite it shows now, not an earlier one.
        holder.itemView.setOnClickListener {
            onClickListener(currentItem)
        }
        holder.btnEditFav.setOnClickListener {
            onClickListenerEdit(currentItem)
        }
        holder.btnRemoveFav.setOnClickListener {
            onClickListenerRemove(currentItem)
        }
    }
}
