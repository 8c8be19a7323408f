package net.midemex.ui.share

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import net.midemex.R
import net.midemex.adapter.ShareListAdapter
import net.midemex.databinding.ActivityTabsBinding
import net.midemex.databinding.TabItemPillBinding

/**
 * Shared scheduled rides: the user's own and the other users' ones that can be joined. Opened
 * from the scheduled rides list; after a join the pages answer 15 so that list reloads.
 */
class ShareScheduleActivity : AppCompatActivity() {

    lateinit var binding: ActivityTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.share_schedules)
        }

        // The adapter supplies both the pages and their titles, so the tabs follow its order.
        val adapter = ShareListAdapter(this)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.customView = TabItemPillBinding.inflate(layoutInflater).root.apply {
                text = adapter.getTabTitle(position, this@ShareScheduleActivity)
            }
        }.attach()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
