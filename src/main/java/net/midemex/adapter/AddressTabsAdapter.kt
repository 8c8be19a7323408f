/*
 * Pager adapter with three tabs, all showing the same AddressModel. Position 0 gives the near tab,
 * 1 the favorites tab and anything else the historic tab. Page titles come from the activity's
 * string resources and follow the same position mapping.
 */
package net.midemex.adapter

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import net.midemex.R
import net.midemex.fragments.FavoritesFragment
import net.midemex.fragments.HistoricFragment
import net.midemex.fragments.NearFragment
import net.midemex.model.AddressModel

class AddressTabsAdapter(fm: FragmentManager, private val address:AddressModel, private val activity:Activity)
    :FragmentPagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        when (position) {
            // The "ll" argument is passed as a literal, the same for every instance.
            0 -> return NearFragment(address,"ll")
            1 -> return FavoritesFragment(address)
            else -> return HistoricFragment(address)
        }
    }

    override fun getCount(): Int {
        // Fixed at 3 to match the three branches in getItem and getPageTitle, where any position
        // of 2 or more falls to the historic case.
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence {
        when (position) {
            0 -> {
                return activity.resources.getString(R.string.relevant)
            }
            1 -> {
                return activity.resources.getString(R.string.favorites)
            }
            else -> return activity.resources.getString(R.string.historic)
        }
    }
}
