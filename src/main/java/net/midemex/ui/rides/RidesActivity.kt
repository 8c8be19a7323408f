/*
 * Picks the list kind once from the launching intent and then loads. The running list goes
 * straight to AuthorizationService.getList. The company lists first fetch the classifier fields
 * and only then the rides, since their adapter is built with those fields. Every approve or
 * reprove ends in showResult, which on success shows the loader again and calls getList, so a
 * fresh adapter is set when rows come back. A chosen running ride leaves through setResult with
 * RESULT_IN_PROGRESS_CODE, and details open with REQUEST_INFO_CODE.
 */
package net.midemex.ui.rides

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.AttestListAdapter
import net.midemex.adapter.RidesListAdapter
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.enums.RidesType
import net.midemex.model.AttestModel
import net.midemex.model.FieldsClassificatorModel
import net.midemex.model.ReproveAttestModel
import net.midemex.model.ReprovePreAutModel
import net.midemex.model.ReturnModel
import net.midemex.model.RidesModel
import net.midemex.service.AuthorizationService
import net.midemex.ui.rideDetails.RideDetailsActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

/**
 * The drawer's ride lists, by the extra "type": the user's running rides (choosing one hands it
 * to the main screen), and the company's attest and finalization lists, whose rows open the ride
 * details; attest rows are approved, or reproved with a reason from the server's list.
 */
open class RidesActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before anything else touches the views; being lateinit, reading it
     * earlier throws.
     */
    lateinit var binding: ActivityRecycleviewBinding
    private lateinit var authorizationService: AuthorizationService
    /**
     * Empty until getFields answers. For company lists getList runs inside that callback, so
     * AttestListAdapter is never built before this list is filled; the running list never fills
     * it.
     */
    private var fields = ArrayList<FieldsClassificatorModel>()

    /**
     * Compares the "type" extra with each RidesType.type, and a missing or unknown extra falls
     * back to RUNNING. Being open, a subclass can fix the kind instead of reading the intent.
     */
    open val type: RidesType by lazy {
        RidesType.values().firstOrNull { it.type == intent.getStringExtra("type") } ?: RidesType.RUNNING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecycleviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        authorizationService = (application as MvpApp).authorizationService

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // AUTHORIZATION only gets its own title here; onCreate and getList treat it like the
            // other company lists: fields first, then AttestListAdapter.
            title = getString(when (type) {
                RidesType.ATTEST -> R.string.menu_ateste
                RidesType.FINALIZATION -> R.string.menu_finalization
                RidesType.AUTHORIZATION -> R.string.menu_autorization
                else -> R.string.menu_rides
            })
        }
        binding.listRecyclerview.layoutManager = LinearLayoutManager(this)

        // The loader stays up until getList reaches Utils.loaded or Utils.noData.
        Utils.loading(this)
        if (type == RidesType.RUNNING) {
            getList()
        } else {
            // The company lists label their classifier columns with these fields.
            authorizationService.getFields { returned ->
                fields = ArrayList(returned.dataList.filterIsInstance<FieldsClassificatorModel>())
                getList()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getList() {
        authorizationService.getList(type) { returned ->
            if (!returned.success || returned.dataList.isEmpty()) {
                Utils.noData(this)
            } else {
                binding.listRecyclerview.adapter = if (type == RidesType.RUNNING) {
                    // filterIsInstance drops any item of dataList that is not a RidesModel, so a
                    // mixed answer just shows fewer rows; only the close callback is passed among
                    // the callbacks.
                    RidesListAdapter(returned.dataList.filterIsInstance<RidesModel>(), this, type, "", { closeRunning(it) }, null, null)
                } else {
                    // toMutableList hands the adapter a new list of its own; fields is the list
                    // that getFields filled.
                    AttestListAdapter(returned.dataList.filterIsInstance<AttestModel>().toMutableList(), fields, type,
                        { openDetails(it) }, { approve(it) }, { reprove(it) })
                }
                Utils.loaded(this)
            }
        }
    }

    private fun closeRunning(ride: RidesModel) {
        // cdCorrida is sent as a String under the "idRide" key.
        setResult(Constants.RESULT_IN_PROGRESS_CODE, Intent().putExtra("idRide", ride.cdCorrida.toString()))
        finish()
    }

    private fun openDetails(ride: AttestModel) {
        val intent = Intent(this, RideDetailsActivity::class.java)
        // The ride goes as a Gson JSON string, so RideDetailsActivity works on its own parsed
        // copy; canRating is false from this screen.
        intent.putExtra("ride", Gson().toJson(ride))
        intent.putExtra("canRating", false)
        startActivityForResult(intent, Constants.REQUEST_INFO_CODE)
    }

    private fun approve(ride: AttestModel) {
        // type selects which approval the service performs; the answer goes to showResult, which
        // reloads on success.
        authorizationService.approve(type, ride.cdCorrida) { showResult(it) }
    }

    private fun reprove(ride: AttestModel) {
        authorizationService.getReproveReasons(type) { returned ->
            val reasons = returned.dataList.map {
                when (it) {
                    is ReproveAttestModel -> it.cdTipoAtestoReprova to it.dsTipoAtestoReprova
                    is ReprovePreAutModel -> it.cdTipoDesaprovacao to it.dsTipoDesaprovacao
                    else -> null to null
                }
            }
            // With no reasons, the server message is shown as a failed result, so showResult does
            // not reload.
            if (reasons.isEmpty()) {
                showResult(ReturnModel(false, returned.message))
                return@getReproveReasons
            }
            AlertDialog.Builder(this)
                .setTitle(R.string.reprove_reason)
                .setItems(reasons.map { it.second }.toTypedArray()) { _, which ->
                    authorizationService.reprove(type, ride.cdCorrida, reasons[which].first) { showResult(it) }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    // The decided ride leaves the list, so it is asked for again.
    private fun showResult(returned: ReturnModel) {
        // A server message wins; only an empty one falls back to the generic success or failure
        // text.
        val message = returned.message.ifEmpty { getString(if (returned.success) R.string.operation_success else R.string.operation_failed) }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        // Only a success reloads; a failure leaves the list as it was.
        if (returned.success) {
            Utils.loading(this)
            getList()
        }
    }
}
