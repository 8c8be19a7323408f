package net.midemex.ui.network

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import net.midemex.R
import net.midemex.adapter.NetworkTabsAdapter
import net.midemex.databinding.ActivityTabsBinding
import net.midemex.databinding.TabItemPillBinding

/**
 * Accredited taxi companies, near the pick-up point and all of them. A company opens
 * NetworkContactActivity (request 14), started by the page itself.
 */
class NetworkActivity : AppCompatActivity() {

    lateinit var binding: ActivityTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.menu_accredited)
        }

        // Same order as NetworkTabsAdapter: "near" first, then "all".
        val titles = arrayOf(R.string.network_near, R.string.network_all)
        binding.viewPager.adapter = NetworkTabsAdapter(this)
        // position indexes titles, so the adapter must have exactly two pages or the lookup goes
        // out of bounds.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.customView = TabItemPillBinding.inflate(layoutInflater).root.apply {
                text = getString(titles[position])
            }
        }.attach()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
