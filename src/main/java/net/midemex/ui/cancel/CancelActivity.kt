/*
 * Loads the cancellation reasons for the ride in "idRide", lists them, and on confirm sends a
 * status change carrying the chosen reason. getReasons fills `reasons` and the adapter from the
 * same reply, so an adapter index maps straight onto a reason. confirm reads the selected index
 * and hands that reason to cancelRide. Both calls send a GenericModel envelope through requestWS
 * and are enqueued, so their results arrive in the callbacks. The screen finishes with the cancel
 * result only when the server answers status "1".
 */
package net.midemex.ui.cancel

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.CancelReasonAdapter
import net.midemex.adapter.CancelReasonItem
import net.midemex.databinding.ActivityCancelBinding
import net.midemex.model.CancelOptionsModel
import net.midemex.model.GenericModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Constants
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Cancels a ride ("idRide") with one of the backend's reasons; answers 35 once the ride is
 * cancelled.
 */
class CancelActivity : AppCompatActivity() {

    lateinit var binding: ActivityCancelBinding
    /**
     * Kept in the same order as the adapter's items, so the index from getSelectedIdx picks the
     * matching reason.
     */
    private var reasons: List<CancelOptionsModel> = listOf()
    private var reasonAdapter: CancelReasonAdapter? = null
    /**
     * Stays 0 when the extra is absent; it is sent as cdCorrida in both requests.
     */
    private var idRide = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.cancel_ride)
        }

        idRide = intent.getIntExtra("idRide", 0)
        binding.btnConfirmCancel.setOnClickListener { confirm() }
        getReasons()
    }

    private fun getReasons() {
        Utils.loading(this)
        val app = application as MvpApp
        // The reasons are requested for the device's current language, turned into a country code
        // by Utils.getCountryCode.
        val params = mapOf(
            "cdCorrida" to idRide,
            "cdFilial" to app.configService.cdFilial,
            "cdTipoOrigem" to "6",
            "cdPaisTraducao" to Utils.getCountryCode(Utils.getCurrentLocale(this).language)
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getTipoCorridaCancelamento(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Utils.noData(this@CancelActivity)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // A null body, a missing wrapper or an empty list all become an empty list
                    // here and show the no-data state.
                    reasons = response.body()?.body?.cancelOptionsResponse?.cancelOptionsResult ?: listOf()
                    if (reasons.isEmpty()) {
                        Utils.noData(this@CancelActivity)
                        return
                    }
                    // A reason without a description shows as blank but keeps its place, so the
                    // indexes stay aligned with reasons.
                    val items = ArrayList(reasons.map { CancelReasonItem(it.dsTipoCorridaCancelamento ?: "") })
                    reasonAdapter = CancelReasonAdapter(this@CancelActivity, items)
                    binding.listReasons.adapter = reasonAdapter
                    Utils.loaded(this@CancelActivity)
                }
            })
    }

    private fun confirm() {
        // Gives -1 while the list has not loaded (the adapter is still null) or when nothing is
        // selected. Either way the user is asked to pick a reason.
        val position = reasonAdapter?.getSelectedIdx() ?: -1
        if (position < 0) {
            Utils.showBasicDialog(this, getString(R.string.attention), getString(R.string.select_cancel_reason)) {}
            return
        }
        cancelRide(reasons[position])
    }

    private fun cancelRide(reason: CancelOptionsModel) {
        val app = application as MvpApp
        val login = app.dataManager.loginModel
        // cdStatus "0" is the value CompletedPresenter's filter uses for cancelled rides. It is
        // sent together with the chosen reason's code.
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdCorrida" to idRide,
            "cdStatus" to "0",
            "cdTipoCorridaCancelamento" to reason.cdTipoCorridaCancelamento,
            "cdTipoOrigem" to "6",
            "cdFilial" to app.configService.cdFilial
        )

        // Disabled while the request runs so a second tap cannot send a second cancel. Both
        // callbacks enable it again.
        binding.btnConfirmCancel.isEnabled = false
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().corridaTrocaStatus(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    binding.btnConfirmCancel.isEnabled = true
                    Utils.showBasicDialog(this@CancelActivity, getString(R.string.attention), getString(R.string.operation_failed)) {}
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    binding.btnConfirmCancel.isEnabled = true
                    val result = response.body()?.body?.changeStatusResponse?.changeStatusResult
                    // Anything other than status "1", including a missing result, is a failure.
                    // The server's message is shown if it is non-empty, otherwise the generic
                    // failure text.
                    if (result?.status != "1") {
                        val msg = result?.msg.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.operation_failed)
                        Utils.showBasicDialog(this@CancelActivity, getString(R.string.attention), msg) {}
                        return
                    }
                    Toast.makeText(this@CancelActivity, R.string.canceled_ride, Toast.LENGTH_SHORT).show()
                    // No data intent goes with the code; the caller learns the outcome from the
                    // code alone.
                    setResult(Constants.RESULT_CANCEL_CODE)
                    finish()
                }
            })
    }

    /**
     * Going up closes without setting a result, so the caller gets the default RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
