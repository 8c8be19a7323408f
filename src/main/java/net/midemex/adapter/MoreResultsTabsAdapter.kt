/*
 * Feeds a tab pager with three fixed pages, created once in init, whose list positions match the
 * titles in getPageTitle. Nearby and Google pages don't load on creation; the caller passes the
 * selected position to getStartFunction, which starts that page's load only while its isLoaded
 * flag is false. Position 0 needs no start call.
 */
package net.midemex.adapter

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import net.midemex.R
import net.midemex.fragments.GoogleSearchFragment
import net.midemex.fragments.MoreResultsFragment
import net.midemex.fragments.NearFragment
import net.midemex.model.AddressModel

class MoreResultsTabsAdapter(
    fm: FragmentManager, private val address: AddressModel, private val activity: Activity
) : FragmentPagerAdapter(fm) {
    /**
     * Insertion order fixes positions 0 to 2, which the casts in getStartFunction depend on.
     */
    private val fragments = ArrayList<Fragment>()

    init {
        fragments.add(MoreResultsFragment(address, activity))
        fragments.add(NearFragment(address, "query"))
        fragments.add(GoogleSearchFragment(address, activity))
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> activity.resources.getString(R.string.more_results_title)
            1 -> activity.resources.getString(R.string.locations)
            else -> "Google"
        }
    }

    /**
     * An out-of-range position matches no branch and does nothing.
     */
    fun getStartFunction(position: Int) {
        when (position) {
            1 -> {
                (fragments[position] as NearFragment).apply {
                    if (!this.isLoaded) getNearbyPlaces()
                }
            }
            2 -> {
                (fragments[position] as GoogleSearchFragment).apply {
                    if (!this.isLoaded) getPlaces()
                }
            }
        }
    }
}
