/*
 * Lets a passenger board by typing a driver's code. The code is looked up first, the driver found
 * is shown for confirmation, and only a confirmed boarding is registered. Both server calls go
 * through AuthorizationService with callbacks, and the confirm button stays disabled while each
 * one is pending, so a second tap cannot send the same request twice. On success the fast-boarding
 * flag goes into DataManager and the ride id goes back to the caller with the RESULT_FAST_BOARDING
 * result.
 */
package net.midemex.ui.fastBoarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.FragmentTypeDriverCodeBinding
import net.midemex.model.DriverByCodeModel
import net.midemex.service.AuthorizationService
import net.midemex.util.Constants
import net.midemex.util.Utils

/**
 * Fast boarding: the passenger types the code the driver shows, sees that driver and confirms
 * boarding; the registered ride goes back to the main screen to be followed.
 */
class FastBoardingActivity : AppCompatActivity() {

    private lateinit var binding: FragmentTypeDriverCodeBinding
    /**
     * Both services are taken from the application object in onCreate, so nothing may use them
     * before that.
     */
    private lateinit var authorizationService: AuthorizationService
    private lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentTypeDriverCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        authorizationService = (application as MvpApp).authorizationService
        dataManager = (application as MvpApp).dataManager

        binding.lblClose.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { findDriver() }
    }

    /**
     * Checks the code locally, then looks the driver up. The same trimmed code that found the
     * driver is the one board later registers.
     */
    private fun findDriver() {
        val code = binding.edtCode.text.toString().trim()
        // A blank code never reaches the server. For example, "  " trims to empty and the
        // required-field error shows on the input layout.
        if (code.isEmpty()) {
            binding.tilCode.error = getString(R.string.field_required)
            return
        }
        // Clears the error a previous attempt left, before the new lookup starts.
        binding.tilCode.error = null
        // Disabled until the lookup callback turns it back on, so taps during the request do
        // nothing.
        binding.btnConfirm.isEnabled = false
        authorizationService.getDriverByCode(code) { returned ->
            binding.btnConfirm.isEnabled = true
            // Only the first entry of the list is used, and only if it is a DriverByCodeModel. An
            // empty list or another type counts as not found.
            val driver = returned.dataList.firstOrNull() as? DriverByCodeModel
            if (!returned.success || driver == null) {
                // The server's message is shown when it has one; an empty message falls back to
                // the generic failure text.
                binding.tilCode.error = returned.message.ifEmpty { getString(R.string.operation_failed) }
                return@getDriverByCode
            }
            val message = "${getString(R.string.driver)}: ${driver.dsMotoNome}\n${getString(R.string.vehicle)}: ${driver.dsMotoVeiculoModelo}\n" +
                "${getString(R.string.plate)}: ${driver.dsMotoVeiculoPlaca}\n\n${getString(R.string.confirm_boarding)}"
            // Boarding starts only from the dialog's positive choice. The negative choice does
            // nothing, so the screen stays as it was.
            Utils.showConfirmDialog(this, getString(R.string.driver_found), message, { board(code) }, {})
        }
    }

    /**
     * Registers the boarding with the code the user confirmed.
     */
    private fun board(code: String) {
        binding.btnConfirm.isEnabled = false
        authorizationService.registerFastBoarding(code) { returned ->
            binding.btnConfirm.isEnabled = true
            if (returned.success) {
                // The flag is stored before the screen finishes.
                dataManager.setIsFastBoarding(true)
                // The ride id goes back under "idRide". MainActivity's onActivityResult follows
                // that ride when it gets RESULT_FAST_BOARDING.
                setResult(Constants.RESULT_FAST_BOARDING, Intent().putExtra("idRide", returned.data))
                finish()
            } else {
                // On failure the screen stays open with the code still typed, so the user can try
                // again.
                Utils.showBasicDialog(this, getString(R.string.attention), returned.message.ifEmpty { getString(R.string.operation_failed) }) {}
            }
        }
    }
}
