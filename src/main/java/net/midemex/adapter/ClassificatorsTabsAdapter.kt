/*
 * Backs a ViewPager2 with a caller-built list of form fragments that grows and shrinks only at its
 * end, apart from in-place replacement through update. Page ids come from each fragment's
 * hashCode, so getItemId and containsItem agree as long as the same instances stay in the list.
 */
package net.midemex.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.midemex.fragments.ClassificatorFormFragment

class ClassificatorsTabsAdapter(val fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    private val fragments = ArrayList<ClassificatorFormFragment>()

    fun add(fragment: ClassificatorFormFragment) {
        fragments.add(fragment)
        notifyItemInserted(itemCount - 1)
    }

    fun update(fragment: ClassificatorFormFragment, position: Int) {
        fragments[position] = fragment
        notifyItemChanged(position)
    }

    fun remove() {
        // Removes the last page and then redraws every page; on an empty list removeAt(-1) throws.
        fragments.removeAt(itemCount - 1)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): ClassificatorFormFragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any {
            it.hashCode().toLong() == itemId
        }
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

}
