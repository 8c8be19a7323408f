/*
 * Supplies the two pages of a ride's detail screen to a ViewPager2, passing the same ride to both.
 */
package net.midemex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import net.midemex.enums.DriverPhoneVisibility
import net.midemex.fragments.RideDetailsFragment
import net.midemex.fragments.RideHistoricFragment
import net.midemex.model.RidesModel

class RideDetailsTabsAdapter(
  activity: FragmentActivity,
  private val ride: RidesModel,
  private val canRating: Boolean,
  private val driverPhoneType: DriverPhoneVisibility
) :
  FragmentStateAdapter(activity) {
  override fun createFragment(position: Int): Fragment {
    // Only page 0 gets canRating and driverPhoneType; any other position shows the ride's history
    // fragment.
    if (position == 0) {
      return RideDetailsFragment.newInstance(this.ride, this.canRating, this.driverPhoneType)
    }

    return RideHistoricFragment.newInstance(this.ride)
  }

  override fun getItemCount(): Int {
    return 2
  }
}
