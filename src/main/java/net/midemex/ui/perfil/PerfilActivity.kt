/*
 * Builds the profile tab pager from personal data fetched through UserService, or from an empty
 * PersonalDataModel for anonymous logins. A progress dialog shows while the request runs. The
 * shared onLoaded callback dismisses it and then either builds the tabs from the first returned
 * item or shows the server message and closes the screen when that dialog is dismissed.
 */
package net.midemex.ui.perfil

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.PerfilTabsAdapter
import net.midemex.databinding.ActivityTabsBinding
import net.midemex.databinding.TabItemPillBinding
import net.midemex.enums.UserAuthModel
import net.midemex.helpers.ProgressDialog
import net.midemex.model.PersonalDataModel
import net.midemex.model.ReturnModel
import net.midemex.service.UserService
import net.midemex.util.Utils

/**
 * Profile screen: personal data plus one tab per password the account has. The tabs set the
 * result themselves (25 saved, 55 account deleted).
 */
class PerfilActivity : AppCompatActivity() {

    lateinit var binding: ActivityTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.profile)
        }

        val app = application as MvpApp
        // An anonymous user has no account on the server; the personal tab fills itself from the
        // stored login.
        if (app.dataManager.loginModel.tipoLogin == "anonimo") {
            showTabs(PersonalDataModel())
            return
        }

        val progressDialog = ProgressDialog.progressDialog(this)
        progressDialog.show()
        // Both service versions report through this callback, so the dialog handling and the error
        // path are the same for each.
        val onLoaded = { returnModel: ReturnModel ->
            progressDialog.dismiss()
            if (returnModel.success) {
                // A successful result must hold the personal data as its first list item.
                showTabs(returnModel.dataList[0] as PersonalDataModel)
            } else {
                Utils.showBasicDialog(this, getString(R.string.attention), returnModel.message) { finish() }
            }
        }

        val userService = UserService(app.dataManager, app.configService)
        // Accounts under the phone auth model use the second profile call; any other or missing
        // setting uses the first.
        if (app.configService.getConfigWithName("modelo_auth_usuario") == UserAuthModel.PHONE.type) {
            userService.getPerfilDataV2(onLoaded)
        } else {
            userService.getPerfilData(onLoaded)
        }
    }

    private fun showTabs(userData: PersonalDataModel) {
        val adapter = PerfilTabsAdapter(this, userData)
        // Tabs are removed by their exact title text, so these strings must match the adapter's
        // titles; any flag other than 1 drops the tab. This runs before the adapter is set, so the
        // pager and the mediator start from the final list.
        if (userData.stSenhaPortal != 1) adapter.removeTabByTitle("Senha App")
        if (userData.stSenhaAutorizacao != 1) adapter.removeTabByTitle("Senha Autorização")

        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.customView = TabItemPillBinding.inflate(layoutInflater).root.apply {
                text = adapter.getTabTitle(position)
            }
        }.attach()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
