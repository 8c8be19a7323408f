/*
 * Supplies a ViewPager2 with exactly two fragment pages: position 0 is ShareScheduleFragment, and
 * every other position is ShareOthersScheduleFragment.
 */
package net.midemex.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.midemex.R
import net.midemex.fragments.ShareOthersScheduleFragment
import net.midemex.fragments.ShareScheduleFragment

class ShareListAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            ShareScheduleFragment.newInstance()
        } else {
            ShareOthersScheduleFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Uses the same position split as createFragment, so position 0 gets the your_schedules title
     * and any other position gets other_schedules; keep both methods in step when adding pages.
     */
    fun getTabTitle(position: Int, context: Context): String {
        return if (position == 0) {
            context.getString(R.string.your_schedules)
        } else {
            context.getString(R.string.other_schedules)
        }
    }
}
