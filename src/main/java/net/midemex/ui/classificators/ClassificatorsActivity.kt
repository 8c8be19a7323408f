package net.midemex.ui.classificators

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.ClassificatorsTabsAdapter
import net.midemex.databinding.ActivityTabsBinding
import net.midemex.databinding.TabItemCircleBinding
import net.midemex.fragments.ClassificatorFormFragment
import net.midemex.helpers.ProgressDialog
import net.midemex.service.ClassificatorsFormService
import net.midemex.util.Constants
import net.midemex.util.Utils

/**
 * The ride's classificator form (cost centre, reason, ...) of the company the ride is billed to.
 * The values stay in MvpApp.classificatorsFormService, which MainActivity reads on result 23.
 */
class ClassificatorsActivity : AppCompatActivity() {

    lateinit var binding: ActivityTabsBinding

    private lateinit var classificatorsFormService: ClassificatorsFormService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.classificators)
        }

        val app = application as MvpApp
        classificatorsFormService = app.classificatorsFormService
        // Each page appends its form when built, so a form left from an earlier ride would be
        // sent again.
        classificatorsFormService.getArrayFormAut().clear()

        val login = app.dataManager.loginModel
        val progressDialog = ProgressDialog.progressDialog(this)
        progressDialog.show()
        // Non-numeric ids are sent as 0.
        classificatorsFormService.getForms(
            login.pessoaCliente.toIntOrNull() ?: 0,
            login.pessoaAutorizado.toIntOrNull() ?: 0,
            this
        ) { returnModel ->
            progressDialog.dismiss()
            if (returnModel.success) {
                // The page is added before the pager gets the adapter, so it is shown as the
                // first page rather than as a change.
                val tabsAdapter = ClassificatorsTabsAdapter(supportFragmentManager, lifecycle)
                tabsAdapter.add(ClassificatorFormFragment.newInstance(0, true))
                binding.viewPager.adapter = tabsAdapter
                TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                    tab.customView = TabItemCircleBinding.inflate(layoutInflater).root.apply {
                        // Tabs are numbered from 1.
                        text = "${position + 1}"
                    }
                }.attach()
            } else {
                // On failure the screen closes once the dialog is dismissed.
                Utils.showBasicDialog(this, getString(R.string.attention), returnModel.message) { finish() }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu.FIRST is the confirm item's id, matched in onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.confirm)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            Menu.FIRST -> {
                confirm()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun confirm() {
        val pages = classificatorsFormService.getArrayFormAut()
        // The form is not on screen yet.
        if (pages.isEmpty()) return

        // A required field (marked "*") that is shown must be filled.
        val missing = pages.flatten().any {
            // A field counts only if stObrigatorioCorrida is 1 and stVisualizaNaEmissao is "1",
            // "True" or "true". A required field that is hidden may stay empty.
            it.stObrigatorioCorrida == 1 && it.stVisualizaNaEmissao in listOf("1", "True", "true") && it.dsPessoaCampoLista.isNullOrBlank()
        }
        if (missing) {
            Utils.showBasicDialog(this, getString(R.string.attention), getString(R.string.all_required)) {}
            return
        }

        // The result carries no values; the caller reads them from classificatorsFormService.
        setResult(Constants.RESULT_CLASSIFICATORS_CODE)
        finish()
    }
}
