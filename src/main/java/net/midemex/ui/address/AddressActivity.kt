/*
 * Reads type first, since the title, the model handed to the tabs, the point-of-interest address
 * type and the final result all branch on it. A submitted search opens MoreResultsActivity and the
 * menu item opens PointInterestFlowActivity, both for a result. onActivityResult then forwards the
 * search answer unchanged, or pointChosen turns the chosen point into an AddressModel. Only "init"
 * and "destiny" touch the app's shared models; any other type lives only in this screen and its
 * result intent.
 */
package net.midemex.ui.address

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.AddressTabsAdapter
import net.midemex.components.AddressType
import net.midemex.databinding.ActivityAddressBinding
import net.midemex.model.AddressModel
import net.midemex.model.PointInterestAddressModel
import net.midemex.ui.moreResults.MoreResultsActivity
import net.midemex.ui.pointInterest.PointInterestFlowActivity
import net.midemex.ui.pointInterest.PointInterestFlowContract
import net.midemex.util.Constants

/**
 * Picks an address of the given "type" ("init", "destiny", "favorite") from the near, favourite
 * and historic tabs, a text search or the points of interest. The tabs answer 5 themselves; the
 * search and the points of interest are handed back here as 5 with the same extras.
 */
class AddressActivity : AppCompatActivity() {

    lateinit var binding: ActivityAddressBinding
    /**
     * Stays empty when the extra is missing; like "favorite", that gets the generic title, a fresh
     * AddressModel and AddressType.NONE.
     */
    private var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        type = intent.getStringExtra("type") ?: ""
        setSupportActionBar(binding.toolbarAddress)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(
                when (type) {
                    "init" -> R.string.initial_address
                    "destiny" -> R.string.destination_address
                    else -> R.string.address
                }
            )
        }

        // Needs type already read, since currentAddress chooses the model by it.
        binding.viewpagerMain.adapter = AddressTabsAdapter(supportFragmentManager, currentAddress(), this)
        binding.tabsMain.setupWithViewPager(binding.viewpagerMain)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null or blank query returns false and starts nothing.
                if (query.isNullOrBlank()) return false
                val intent = Intent(this@AddressActivity, MoreResultsActivity::class.java)
                // The query is trimmed, so "  Rua A " is sent as "Rua A", and the type goes along
                // unchanged.
                intent.putExtra("searchText", query.trim())
                intent.putExtra("type", type)
                startActivityForResult(intent, Constants.REQUEST_MORE_RESULTS_CODE)
                return true
            }

            // Typing alone does nothing; only a submit searches.
            override fun onQueryTextChange(newText: String?) = false
        })
    }

    // The tabs read and fill the app's own start or destination model, so the map follows.
    private fun currentAddress(): AddressModel {
        val app = application as MvpApp
        // For "favorite" or any other type each call builds a new model, so the tabs and the
        // point-of-interest screen get separate instances.
        return when (type) {
            "init" -> app.initAddressModel
            "destiny" -> app.destinationAddressModel
            else -> AddressModel(type)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_address, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every other item goes to the default handling.
        if (item.itemId != R.id.action_interest_spots) return super.onOptionsItemSelected(item)
        val intent = Intent(this, PointInterestFlowActivity::class.java)
        // This AddressType comes from the components package, not the adapter one used in
        // pointChosen.
        intent.putExtra(
            PointInterestFlowContract.EXTRA_ADDRESS_TYPE,
            when (type) {
                "init" -> AddressType.INITIAL
                "destiny" -> AddressType.DESTINY
                else -> AddressType.NONE
            }
        )
        intent.putExtra(PointInterestFlowContract.EXTRA_BASE_ADDRESS, currentAddress())
        startActivityForResult(intent, Constants.REQUEST_SET_POINT_INTEREST)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // Leaves without setResult, so the caller gets RESULT_CANCELED.
        finish()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent ends here for both requests, whatever the result code.
        if (data == null) return
        // Both codes must match; a cancelled or other result leaves this screen open.
        if (requestCode == Constants.REQUEST_MORE_RESULTS_CODE && resultCode == Constants.RESULT_MORE_RESULTS_CODE) {
            // The results page has already set the app's model; the callers only know 5.
            setResult(Constants.RESULT_ADDRESS_CODE, data)
            finish()
        } else if (requestCode == Constants.REQUEST_SET_POINT_INTEREST && resultCode == RESULT_OK) {
            // A missing or differently typed extra makes the cast null, and the screen stays open.
            val poi = data.getSerializableExtra(PointInterestFlowContract.RESULT_ADDRESS) as? PointInterestAddressModel ?: return
            pointChosen(poi)
        }
    }

    // Answered like a place of the near tab (source "P", "street, number"), so every caller takes it as it is.
    private fun pointChosen(poi: PointInterestAddressModel) {
        // The name wins over the street: with DsNome null, DsLogradouro "Rua A" and DsNumero "10",
        // place is "Rua A", number "10" and completeAddress "Rua A, 10"; with DsNumero null too,
        // number is "" and completeAddress just "Rua A".
        val address = AddressModel(type).apply {
            place = poi.DsNome ?: poi.DsLogradouro ?: ""
            number = poi.DsNumero ?: ""
            completeAddress = listOf(poi.DsLogradouro, poi.DsNumero).filter { !it.isNullOrEmpty() }.joinToString(", ")
            neighborhood = poi.DsBairro
            city = poi.DsCidade
            state = poi.DsEstado
            zipCode = poi.NrCep
            lat = poi.NrLatitude
            lng = poi.NrLongitude
            // Written in full because the short name AddressType is the imported components type.
            addressType = net.midemex.adapter.AddressType.PLACES
            source = "P"
            isSet = true
        }
        val app = application as MvpApp
        // Any other type changes no app model; the choice travels only in the result intent.
        if (type == "init") app.initAddressModel = address
        else if (type == "destiny") app.destinationAddressModel = address

        val intent = Intent()
        intent.putExtra("completeAddress", address.completeAddress)
        intent.putExtra("latitude", address.lat)
        intent.putExtra("longitude", address.lng)
        intent.putExtra("type", type)
        intent.putExtra("source", address.source)
        intent.putExtra("place", address.place)
        intent.putExtra("number", address.number)
        // The number goes out under both keys with the same value.
        intent.putExtra("addressNumber", address.number)
        intent.putExtra("zipcode", address.zipCode)
        // Same result code as the tabs and the forwarded search use.
        setResult(Constants.RESULT_ADDRESS_CODE, intent)
        finish()
    }
}
