// Stand-in for groupie (com.xwray.groupie), which no registry here serves. Written from the
// payment list's calls only (PaymentAdapter, PaymentParentItem, PaymentChildItem): items that
// inflate their layout and bind a holder, an adapter that lays top-level groups out flat, and
// expandable groups whose children are inserted and removed on toggle.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A run of rows in the list: one row for an item, the header plus the shown children for an
 * expandable group.
 */
interface Group {
    val itemCount: Int
    fun getItem(position: Int): Item<*>
}

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * One row; its layout id doubles as the view type, so rows with the same layout share holders.
 */
abstract class Item<VH : GroupieViewHolder> : Group {
    abstract fun bind(viewHolder: VH, position: Int)
    abstract fun getLayout(): Int

    override val itemCount: Int get() = 1
    override fun getItem(position: Int): Item<*> = this
}

/**
 * An item that heads an ExpandableGroup gets the group, so it can toggle it and read its state.
 */
interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}

/**
 * Starts collapsed, showing only its header.
 */
class ExpandableGroup(private val header: Item<*>) : Group {
    private val children = mutableListOf<Group>()
    internal var adapter: GroupAdapter<*>? = null

    var isExpanded = false
        private set

    init {
        (header as? ExpandableItem)?.setExpandableGroup(this)
    }

    override val itemCount: Int
        get() = 1 + if (isExpanded) childRows() else 0

    override fun getItem(position: Int): Item<*> {
        if (position == 0) return header
        var rest = position - 1
        for (child in children) {
            if (rest < child.itemCount) return child.getItem(rest)
            rest -= child.itemCount
        }
        throw IndexOutOfBoundsException("position $position in a group of $itemCount rows")
    }

    fun add(group: Group) {
        val at = 1 + childRows()
        children.add(group)
        if (isExpanded) adapter?.onRowsInserted(this, at, group.itemCount)
    }

    /**
     * Only the child rows are inserted or removed; the header row is not rebound, so it can
     * animate its own state.
     */
    fun onToggleExpanded() {
        val rows = childRows()
        isExpanded = !isExpanded
        if (isExpanded) adapter?.onRowsInserted(this, 1, rows) else adapter?.onRowsRemoved(this, 1, rows)
    }

    private fun childRows() = children.sumOf { it.itemCount }
}

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val groups = mutableListOf<Group>()

    fun add(group: Group) {
        val start = itemCount
        groups.add(group)
        if (group is ExpandableGroup) group.adapter = this
        notifyItemRangeInserted(start, group.itemCount)
    }

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    fun getItem(position: Int): Item<*> {
        var rest = position
        for (group in groups) {
            if (rest < group.itemCount) return group.getItem(rest)
            rest -= group.itemCount
        }
        throw IndexOutOfBoundsException("position $position of $itemCount")
    }

    override fun getItemViewType(position: Int): Int = getItem(position).getLayout()

    /**
     * This stub always builds a plain GroupieViewHolder, unlike groupie, which gets the holder
     * from the item's createViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        GroupieViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) as VH

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (getItem(position) as Item<VH>).bind(holder, position)
    }

    internal fun onRowsInserted(group: Group, offset: Int, count: Int) {
        if (count > 0) notifyItemRangeInserted(startOf(group) + offset, count)
    }

    internal fun onRowsRemoved(group: Group, offset: Int, count: Int) {
        if (count > 0) notifyItemRangeRemoved(startOf(group) + offset, count)
    }

    private fun startOf(group: Group): Int {
        var start = 0
        for (g in groups) {
            if (g === group) return start
            start += g.itemCount
        }
        throw IllegalArgumentException("group not in this adapter")
    }
}
