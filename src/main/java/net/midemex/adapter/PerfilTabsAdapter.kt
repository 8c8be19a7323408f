package net.midemex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.midemex.fragments.PersonalInfFragment
import net.midemex.fragments.PersonalPassFragment
import net.midemex.model.PersonalDataModel

class PerfilTabsAdapter(
        activity: FragmentActivity,
        private val userData: PersonalDataModel
) : FragmentStateAdapter(activity) {

    // Holds both title and fragment creation lambda
    data class TabItem(val title: String, val fragment: () -> Fragment)

    // Tabs configuration with creation lambdas
    private val tabs = mutableListOf(
            TabItem("Perfil") { PersonalInfFragment.newInstance(userData) },
            TabItem("Senha App") { PersonalPassFragment.newInstance(userData, "portal") },
            TabItem("Senha Autorização") { PersonalPassFragment.newInstance(userData, "aut") }
    )

    override fun getItemCount(): Int = tabs.size

    /**
     * Builds a new fragment on each call; the lambda reads userData when called.
     */
    override fun createFragment(position: Int): Fragment = tabs[position].fragment()

    // Title of the tab at a position
    fun getTabTitle(position: Int): String = tabs[position].title

    // Required methods to handle dynamic modifications
    override fun getItemId(position: Int): Long {
        // The ID is derived from the title, so a tab keeps the same ID after tabs before it are
        // removed and its saved fragment state stays attached to it. Two titles with equal hash
        // codes would share one ID.
        return tabs[position].title.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Must use the same title-hash rule as getItemId so the adapter can tell which existing
        // fragments to discard after a removal.
        return tabs.any { it.title.hashCode().toLong() == itemId }
    }

    // Method to remove a tab by its title
    fun removeTabByTitle(title: String) {
        tabs.removeAll { it.title == title }
        // Removing no match still triggers a full refresh.
        notifyDataSetChanged()
    }
}
