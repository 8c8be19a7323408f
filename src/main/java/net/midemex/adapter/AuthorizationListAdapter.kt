package net.midemex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.midemex.model.AutorizationsModel

/**
 * Creates an AuthorizationItemAdapter holder per row and hands binding to its bind method. The
 * same click callback goes to every row.
 */
class AuthorizationListAdapter(
    private var list: MutableList<AutorizationsModel>,
    private val onClickListener:(AutorizationsModel)->Unit
):RecyclerView.Adapter<AuthorizationItemAdapter>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorizationItemAdapter {
        val inflater = LayoutInflater.from(parent.context)
        return AuthorizationItemAdapter(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: AuthorizationItemAdapter, position: Int) {
        val authorization: AutorizationsModel = list[position]
        holder.bind(authorization, onClickListener)
    }

    /**
     * New items go after the existing ones. A list of 4 plus 2 new gives
     * notifyItemRangeInserted(4, 2), so earlier rows are not rebound.
     */
    fun addData(listItems: ArrayList<AutorizationsModel>){
        val previousDataSize = list.size
        list.addAll(listItems)
        notifyItemRangeInserted(previousDataSize, listItems.size)
    }
}
