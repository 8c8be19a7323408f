package net.midemex.ui.moreResults

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.MoreResultsTabsAdapter
import net.midemex.databinding.ActivityMoreResultsBinding
import net.midemex.model.AddressModel

/**
 * Places found for the text the address screen searched. Extras: searchText (read by the pages
 * from this intent) and type ("init", "destiny", ...). A chosen place is answered with result 37
 * by the page itself.
 */
class MoreResultsActivity : AppCompatActivity() {

    lateinit var binding: ActivityMoreResultsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.more_results_title)
            subtitle = intent.getStringExtra("searchText")
        }

        val app = application as MvpApp
        // A missing extra gives null, which falls to the else branch.
        val type = intent.getStringExtra("type")
        // Start and destination reuse the models the app already holds. Any other type gets a
        // fresh model built from the type alone.
        val address = when (type) {
            "init" -> app.initAddressModel
            "destiny" -> app.destinationAddressModel
            else -> AddressModel(type)
        }

        val adapter = MoreResultsTabsAdapter(supportFragmentManager, address, this)
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        // The other pages search only once they are opened.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Runs each time a page becomes current, so swiping back to a page starts it
                // again.
                adapter.getStartFunction(position)
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
