/*
 * Reads the target field from the shared form by the "currentPage" and "index" extras, then lists
 * that field's entries with an empty search, and again on each submitted query. Each search posts
 * the login's ids, the branch and the field's dsTipoCampo together with the text, and replaces the
 * adapter's rows with what comes back. Picking a row returns its code, name, balance flag and
 * balance, plus the same "index", so the caller can tell which field to fill.
 */
package net.midemex.ui.searchAut

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.SearchAuthorizedAdapter
import net.midemex.databinding.ActivitySearchBinding
import net.midemex.model.FormAuthorization
import net.midemex.model.GenericModel
import net.midemex.model.SearchAuthorizedModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Constants
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Chooses an entry of a list field of the ride form ("currentPage", "index" in the form held by
 * MvpApp.classificatorsFormService) among the company's authorized entries. Answers 21.
 */
class SearchAutActivity : AppCompatActivity() {

    lateinit var binding: ActivitySearchBinding
    /**
     * Set in onCreate before the first search runs; the title and every query read it.
     */
    private lateinit var field: FormAuthorization
    /**
     * Lazy, so the adapter is built on its first read in onCreate; choose is its row callback.
     */
    private val searchAdapter by lazy { SearchAuthorizedAdapter(arrayListOf(), this) { choose(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val form = (application as MvpApp).classificatorsFormService.getArrayFormAut()
        // Missing extras default to 0, so page 0, entry 0 is used; an index outside the form
        // throws here.
        field = form[intent.getIntExtra("currentPage", 0)][intent.getIntExtra("index", 0)]

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = field.dsCampo
        }

        binding.listRecyclerview.apply {
            layoutManager = LinearLayoutManager(this@SearchAutActivity)
            adapter = searchAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding.searchView.queryHint = getString(R.string.search)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query becomes empty, which lists every entry just like the first load.
                search(query?.trim() ?: "")
                return true
            }

            // Returning false leaves typing to SearchView's default handling; nothing is searched
            // until the query is submitted.
            override fun onQueryTextChange(newText: String?) = false
        })

        // An empty text lists every entry of the field.
        search("")
    }

    private fun search(text: String) {
        // The loader stays up until the answer or the failure switches to loaded or noData.
        Utils.loading(this)
        val app = application as MvpApp
        val login = app.dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem" to "6",
            "cdFilial" to app.configService.cdFilial,
            "dsTipoCampo" to field.dsTipoCampo,
            "dsPesquisa" to text
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().pesquisaAutorizado(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    // A failed call shows no data but leaves the earlier rows in the adapter.
                    Utils.noData(this@SearchAutActivity)
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // Any null level of the body falls back to an empty list, which both clears
                    // the rows and shows no data.
                    val found = response.body()?.body?.searchAuthorizedsResponse?.searchAuthorizedsResult ?: arrayListOf()
                    searchAdapter.updateData(found)
                    if (found.isEmpty()) Utils.noData(this@SearchAutActivity) else Utils.loaded(this@SearchAutActivity)
                }
            })
    }

    private fun choose(entry: SearchAuthorizedModel) {
        val intent = Intent()
        intent.putExtra("cdPessoaCampoLista", entry.cdPessoaCampoLista)
        // dsNomeSolicitante is returned under the key dsPessoaCampoLista.
        intent.putExtra("dsPessoaCampoLista", entry.dsNomeSolicitante)
        intent.putExtra("stSaldo", entry.stSaldo)
        intent.putExtra("vlSaldo", entry.vlSaldo)
        // The index is echoed from the launching intent, defaulting to 0 as in onCreate.
        intent.putExtra("index", this.intent.getIntExtra("index", 0))
        setResult(Constants.RESULT_SEARCH_CODE, intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
