/*
 * Loads one taxi company's details from the generic web service and shows them as labelled lines.
 * onCreate reads the company code and calls getDetails, which shows the loading state and enqueues
 * the request. The callback either switches to the no-data state or fills the views through show
 * and then marks the screen loaded. show passes each optional field to line, which writes the
 * label and value and hides the row when there is no value.
 */
package net.midemex.ui.networkContact

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityNetworkContactBinding
import net.midemex.model.GenericModel
import net.midemex.model.NetworkDetails
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Contact card of one accredited taxi company ("cdPessoa"); phone and e-mail open the dialer and
 * the mail app.
 */
class NetworkContactActivity : AppCompatActivity() {

    lateinit var binding: ActivityNetworkContactBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetworkContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.menu_accredited)
        }

        // A missing "cdPessoa" extra is sent as 0.
        getDetails(intent.getIntExtra("cdPessoa", 0))
    }

    private fun getDetails(cdPessoa: Int) {
        Utils.loading(this)
        val app = application as MvpApp
        // Besides the company code, the request carries the logged-in user's id and the configured
        // branch.
        val params = mapOf(
            "cdPessoaUsuario" to app.dataManager.loginModel.id,
            "cdPessoa" to cdPessoa,
            "cdFilial" to app.configService.cdFilial,
            "cdTipoOrigem" to "6"
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getDetEmpresaTaxi(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Utils.noData(this@NetworkContactActivity)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    val details = response.body()?.body?.listRCDetailsResponse?.listRCDetailsResult
                    // isNullOrEmpty is also true for a null details object. So a missing body, a
                    // missing result or an empty name all end in the no-data state, and past this
                    // check details is non-null.
                    if (details?.dsNome.isNullOrEmpty()) {
                        Utils.noData(this@NetworkContactActivity)
                        return
                    }
                    show(details!!)
                    Utils.loaded(this@NetworkContactActivity)
                }
            })
    }

    private fun show(details: NetworkDetails) {
        binding.textName.text = details.dsNome
        line(binding.textCoverage, R.string.coverage, details.dsCobertura)
        line(binding.textAddress, R.string.address, details.dsEndereco)
        line(binding.textPhone, R.string.phone, details.dsTelefone)
        line(binding.textEmail, R.string.email, details.dsEmail)
    }

    private fun line(view: TextView, label: Int, value: String?) {
        // The text is always written, for example the phone label, a colon and the number. A null
        // or empty value is hidden by the next line rather than left out of the text.
        view.text = "${getString(label)}: $value"
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
