/*
 * Supplies two pages of network fragments to a ViewPager2: page 0 gets the "near" mode and every
 * other position gets "all".
 */
package net.midemex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import net.midemex.fragments.NetworkFragment

class NetworkTabsAdapter(activity: FragmentActivity) :
  FragmentStateAdapter(activity) {
  override fun createFragment(position: Int): Fragment {
    if (position == 0) {
      return NetworkFragment.newInstance("near")
    }

    return NetworkFragment.newInstance("all")
  }

  override fun getItemCount(): Int {
    // Fixed count, so position 1 is the only one that reaches the "all" case.
    return 2
  }
}
