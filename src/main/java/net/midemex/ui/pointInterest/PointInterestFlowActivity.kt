/*
 * Runs a two-step point-of-interest picker and returns the chosen address to whoever launched it.
 * onCreate reads an address type and a base address from the launching intent, then shows the
 * type-selection fragment. When that fragment reports a type through its Callbacks, the
 * address-selection fragment replaces it on the back stack and receives the type, the address type
 * and the base address. Picking an address finishes with RESULT_OK and the address type plus the
 * selected address; cancelling finishes with RESULT_CANCELED. The fragments read addressType and
 * baseAddress, so both must be set in onCreate before either fragment is created.
 */
package net.midemex.ui.pointInterest

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import net.midemex.R
import net.midemex.components.AddressType
import net.midemex.databinding.ActivityPointInterestFlowBinding
import net.midemex.fragments.SelectPoiAddressFragment
import net.midemex.fragments.SelectPoiTypeFragment
import net.midemex.model.AddressModel
import net.midemex.model.PointInterestAddressTypeModel

class PointInterestFlowActivity : AppCompatActivity(), SelectPoiTypeFragment.Callbacks, SelectPoiAddressFragment.Callbacks {

    lateinit var binding: ActivityPointInterestFlowBinding
    private lateinit var addressType: AddressType
    private lateinit var baseAddress: AddressModel
    private var selectedPoiType: PointInterestAddressTypeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPointInterestFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keep the fragment container below the app bar and above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // doOnLayout waits until the app bar has been measured, so its height is not zero when
            // it becomes the top margin; this runs again whenever insets are dispatched.
            binding.appbar.doOnLayout {
                binding.flowContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = binding.appbar.height
                    bottomMargin = bars.bottom
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.interest_spots)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // API 33 and later use the typed getSerializableExtra overload, and older versions use a
        // cast. A missing extra or one of another type falls back to AddressType.INITIAL.
        addressType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(PointInterestFlowContract.EXTRA_ADDRESS_TYPE, AddressType::class.java)
        } else {
            intent?.getSerializableExtra(PointInterestFlowContract.EXTRA_ADDRESS_TYPE) as? AddressType
        } ?: AddressType.INITIAL

        // The same version split applies here, and a missing extra falls back to a default
        // AddressModel.
        baseAddress = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(PointInterestFlowContract.EXTRA_BASE_ADDRESS, AddressModel::class.java)
        } else {
            intent?.getSerializableExtra(PointInterestFlowContract.EXTRA_BASE_ADDRESS) as? AddressModel
        } ?: AddressModel("")

        // After recreation the fragment manager restores the current step itself, and committing
        // again would replace it with a new type-selection screen.
        if (savedInstanceState == null) {
            openSelectPoiType()
        }


    }

    /**
     * Nothing is added to the back stack here, so pressing Back on this first step leaves the
     * activity.
     */
    private fun openSelectPoiType() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(
                R.id.flowContainer,
                SelectPoiTypeFragment.newInstance(addressType = addressType)
            )
        }
    }

    private fun openSelectPoiAddress(type: PointInterestAddressTypeModel) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(
                R.id.flowContainer,
                SelectPoiAddressFragment.newInstance(
                    addressType = addressType,
                    poiType = type,
                    baseAddress = baseAddress
                )
            )
            // Pressing Back on the address step pops the transaction and returns to the type step.
            addToBackStack("select_address")
        }
    }

    override fun onPoiTypeSelected(type: PointInterestAddressTypeModel) {
        selectedPoiType = type
        openSelectPoiAddress(type)
    }

    /**
     * The address type received at launch is sent back together with the picked address.
     */
    override fun onAddressSelected(result: PoiAddressResult) {
        val data = Intent().apply {
            putExtra(PointInterestFlowContract.RESULT_ADDRESS_TYPE, addressType)
            putExtra(PointInterestFlowContract.RESULT_ADDRESS, result.poiAddress)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onCancelFlow() {
        setResult(RESULT_CANCELED)
        finish()
    }

}
