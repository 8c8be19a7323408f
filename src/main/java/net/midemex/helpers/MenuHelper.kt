/*
 * Drives the main activity's navigation drawer. It fills the header with the logged-in user's
 * details and swaps between two drawer menu resources depending on login mode. It shows or hides
 * items based on a menu list fetched from the server and on named config values. checkMenuLayout
 * is the entry point: it fills the header, starts the menu request, re-inflates the menu and then
 * applies checkOthersMenus. Each non-empty server reply goes through setMenus, which sets
 * visibility and notification badges and schedules another request 20 seconds later, so polling
 * continues until a reply is empty or missing, a call fails, or the login has no id.
 */
package net.midemex.helpers

import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.NavHeaderMainBinding
import net.midemex.enums.UserAuthModel
import net.midemex.model.GenericModel
import net.midemex.model.MenuModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.AttendanceService
import net.midemex.service.ConfigService
import net.midemex.ui.main.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the drawer state for one MainActivity; the activity's binding must already exist, because
 * every method reads navView through it.
 */
class MenuHelper(private val dataManager: DataManager, private val mActivity: MainActivity) {
    /**
     * Menu resource last inflated by checkMenuLayout; it decides whether the header's profile and
     * auth blocks are shown.
     */
    var menuChoose = R.menu.activity_main1_drawer
    /**
     * Replaced on each setMenus call with the fixed code-to-item table, where matched entries are
     * swapped for the server's objects.
     */
    var menus: MutableList<MenuModel> = mutableListOf()

    /**
     * Posts runnableMenu on the looper of the thread that built this helper; removeCallbacks on it
     * keeps at most one poll pending.
     */
    var handlerMenu = Handler()
    var runnableMenu: Runnable
    var attendanceService: AttendanceService
    val configService: ConfigService

    init {
        this.attendanceService = (mActivity.application as MvpApp).attendanceService
        this.configService = (mActivity.application as MvpApp).configService

        // The runnable only enqueues a new request from a background coroutine; the reply is
        // handled by the Retrofit callback, not here.
        this.runnableMenu = Runnable {
            CoroutineScope(Dispatchers.IO).launch {
                getLoggedMenu()
            }
        }
    }

    /**
     * Maps fixed numeric menu codes to drawer items; the codes are compared with cdMenu in the
     * server reply. findItem gives null for items missing from the inflated resource, and setMenus
     * skips those.
     */
    private fun getMenuList(activity: MainActivity): MutableList<MenuModel> {
        val navView: NavigationView = activity.activityMainBinding.navView
        val navMenu: Menu = navView.menu

        val menus = mutableListOf<MenuModel>()
        menus.add(MenuModel(80, navMenu.findItem(R.id.nav_autorization)))
        menus.add(MenuModel(83, navMenu.findItem(R.id.nav_ateste)))
        menus.add(MenuModel(94, navMenu.findItem(R.id.nav_finalization)))
        menus.add(MenuModel(54, navMenu.findItem(R.id.nav_rides)))
        menus.add(MenuModel(55, navMenu.findItem(R.id.nav_schedule)))
        menus.add(MenuModel(56, navMenu.findItem(R.id.nav_completed)))
        menus.add(MenuModel(57, navMenu.findItem(R.id.nav_favorite)))
        menus.add(MenuModel(58, navMenu.findItem(R.id.nav_accredited)))
        menus.add(MenuModel(185, navMenu.findItem(R.id.nav_fast_boarding)))
        return menus
    }

    /**
     * The header is filled and the request is enqueued before the menu is cleared and re-inflated;
     * enqueue returns at once, so the reply is handled after the new items exist. loggedInMode
     * must be non-null or the !! throws.
     */
    fun checkMenuLayout() {
        checkMenuInfos()
        updateMenus()
        menuChoose = if (dataManager.loggedInMode!!) {
            R.menu.activity_main1_drawer
        } else {
            R.menu.activity_main2_drawer
        }

        val navMenu: Menu = mActivity.activityMainBinding.navView.menu
        // Clearing first stops inflateMenu from appending a second copy of the items.
        navMenu.clear()
        mActivity.activityMainBinding.navView.inflateMenu(menuChoose)

        val header = mActivity.activityMainBinding.navView.getHeaderView(0)
        val blocInfoPerfil = header.findViewById<LinearLayout>(R.id.bloc_info_perfil)
        val blocAuth = header.findViewById<LinearLayout>(R.id.bloc_auth)
        if (menuChoose == R.menu.activity_main1_drawer) {
            blocAuth.visibility = View.VISIBLE
            blocInfoPerfil.visibility = View.VISIBLE
        } else {
            blocAuth.visibility = View.GONE
            blocInfoPerfil.visibility = View.GONE
        }

        // Re-inflation restores default visibility, so config-driven hiding must be applied again
        // after it.
        checkOthersMenus()

        val navVersion = mActivity.activityMainBinding.navView.menu.findItem(R.id.nav_version)
        val actionView = navVersion.actionView as View
        val version = actionView.findViewById<TextView>(R.id.textVersion)
        version.text = "v 8.51"
    }

    /**
     * Anonymous logins get the local icon; others load a remote photo. Logged-out mode blanks
     * every header field.
     */
    private fun checkMenuInfos() {
        val header = mActivity.activityMainBinding.navView.getHeaderView(0)
        val binding: NavHeaderMainBinding = NavHeaderMainBinding.bind(header)
        if (dataManager.loggedInMode!!) {
            val dataLogin = dataManager.loginModel
            if (dataLogin.tipoLogin == "anonimo") {
                val imgUser = header.findViewById<ImageView>(R.id.profileImage)
                imgUser.setImageResource(R.drawable.icon_profile2)
            } else {
                //Imagem do perfil
                var urlImage = "https://api.ride-portal.example/app/portal/GetByIdAndTipo?cdPessoa=${dataLogin.id}&cdTipoImagem=1"

                // A missing config value falls back to "v1", which only counts as the phone model
                // if UserAuthModel.PHONE.type equals it. For the phone model, a non-empty
                // urlFotoPerfil replaces the default URL.
                val modeloAuth = configService.getConfigWithName("modelo_auth_usuario") ?: "v1"
                if (modeloAuth == UserAuthModel.PHONE.type) {
                    val urlFotoPerfil = dataLogin.urlFotoPerfil
                    if (urlFotoPerfil.count() > 0) {
                        urlImage = dataLogin.urlFotoPerfil
                    }
                }

                // Both memory policies are disabled, so the photo is fetched again on each call
                // instead of being served from Picasso's memory cache.
                Picasso.get().load(urlImage)
                    .placeholder(R.drawable.icon_profile2)
                    .resize(350, 350)
                    .centerInside()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(binding.profileImage)
            }

            binding.profileName.text = dataLogin.nome
            binding.profilePhone.text = dataLogin.celular
            binding.profileCompany.text = dataLogin.nomeCliente
            binding.profilePosition.text = dataLogin.nomePerfil

            mActivity.activityMainBinding.appBarMain.contentMain.textUserName.text = dataLogin.nome
            mActivity.activityMainBinding.appBarMain.contentMain.textUserPhone.text = dataLogin.celular
        } else {
            binding.profileImage.setImageResource(R.drawable.icon_profile2)
            binding.profileName.text = ""
            binding.profilePhone.text = ""
            binding.profileCompany.text = ""
            binding.profilePosition.text = ""
        }
    }

    fun updateMenus() {
        if (dataManager.loggedInMode!!) {
            getLoggedMenu()
        }
    }

    /**
     * Without a user id no request is sent, and so no poll is scheduled.
     */
    fun getLoggedMenu() {
        val dataLogin = dataManager.loginModel
        if (dataLogin.id == null) return

        val params = mapOf(
            "cdPessoaUsuario" to dataLogin.id,
            "cdPessoaCliente" to dataLogin.pessoaCliente,
            "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
            "cdPerfil" to dataLogin.perfil,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "cdTipoPlataforma" to 2,
            "nrVersaoApp" to "8.51"
        )

        // The request is built from params by GenericModel; the reply is expected to carry the
        // list under body.menuResponse.menuResult.
        val menu = GenericModel().getMenu(params)
        RetrofitGenerator.getBaseInterfaceApi().requestWS(menu).enqueue(
            object : Callback<GenericResponseEnvelope> {
                override fun onResponse(
                    call: Call<GenericResponseEnvelope>,
                    response: Response<GenericResponseEnvelope>
                ) {
                    val body = response.body()
                    // An empty or missing menu list, or a missing inner envelope field, leaves the
                    // drawer untouched and schedules no further poll.
                    val menuResults = body?.body?.menuResponse?.menuResult
                    if (menuResults != null && menuResults.count() > 0) {
                        setMenus(menuResults)

                        // Removing any pending runnable before posting keeps overlapping replies
                        // from stacking several 20-second timers.
                        handlerMenu.removeCallbacks(runnableMenu)
                        //20 seconds
                        handlerMenu.postDelayed(
                            runnableMenu,
                            (20 * 1000).toLong()
                        )
                    }
                }
                // A failed call only logs, so polling stops until updateMenus or checkMenuLayout
                // runs again.
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    if (t.message != null) {
                        Log.e("sendLogin", "error: " + t.message)
                    }
                }
            }
        )
    }

    /**
     * For each table entry, the item is shown only if some server entry has the same cdMenu (the
     * last match wins), and hidden otherwise. For example, a reply with code 54 at nrNotifica 3
     * and code 55 at 0 shows rides with badge "3" and schedule with no badge, hides the other
     * seven, and sends "3" to setMenuBadge.
     */
    private fun setMenus(menuList: ArrayList<MenuModel>) {
        menus = getMenuList(mActivity)

        var totalMessages = 0
        for ((idx, menu) in menus.withIndex()) {
            var showMenu = false
            for (itemMenu in menuList) {
                if (menu.cdMenu == itemMenu.cdMenu) {
                    menus[idx] = itemMenu
                    showMenu = true
                }
            }

            // The drawer item comes from the table entry captured by the loop, not from the server
            // object swapped into menus[idx]. Badge counts are added only for visible items that
            // have an action view.
            menu.menuItem?.let {
                it.isVisible = showMenu
                if (showMenu && it.actionView != null) {
                    val view = it.actionView as View
                    val textBadge = view.findViewById<TextView>(R.id.textBadge)

                    totalMessages += menus[idx].nrNotifica
                    if (menus[idx].nrNotifica > 0) {
                        textBadge.visibility = View.VISIBLE
                        textBadge.text = menus[idx].nrNotifica.toString()
                    } else {
                        textBadge.visibility = View.GONE
                    }
                }
            }
        }
        mActivity.setMenuBadge(totalMessages.toString())
        // Run last so config flags override the server: habilita_embarque_rapido can still hide or
        // show the fast-boarding item just set here.
        checkOthersMenus()
    }

    private fun checkOthersMenus() {
        val tipoCredito = configService.getConfigWithName("tipo_operadora_credito")
        // Missing or empty config gives -1; any other value is parsed with toInt, which throws on
        // non-numeric text.
        val tipoCreditoNumber = if (tipoCredito != null && tipoCredito != "") tipoCredito.toInt() else -1

        val navMenu = mActivity.activityMainBinding.navView.menu
        val navPayments = navMenu.findItem(R.id.nav_payments)
        navPayments?.let {
            it.isVisible = attendanceService.showCreditCardMenu
        }

        val navInvoiceInfo = navMenu.findItem(R.id.nav_invoice_info)
        navInvoiceInfo?.let {
            // Invoice info is shown when the card menu is enabled or when any credit operator type
            // of 0 or above is configured.
            it.isVisible = attendanceService.showCreditCardMenu || tipoCreditoNumber > -1
        }

        val navAuthorization= navMenu.findItem(R.id.nav_authorization)
        navAuthorization?.let {
            it.isVisible = attendanceService.showAuthorizationsMenu
        }

        val mostraCompartilhar = configService.getConfigWithName("mostra_compartilhar")
        // These flags only hide items, and only when the value is present and not "true"
        // (case-insensitive). They never re-show anything, so a re-inflated menu is needed to
        // bring the items back.
        if (mostraCompartilhar != null && !mostraCompartilhar.toBoolean()) {
            val compartilhar = navMenu.findItem(R.id.nav_share)
            compartilhar?.let {
                it.isVisible = false
            }
        }

        val mostraSugestoes = configService.getConfigWithName("mostra_sugestoes")
        if (mostraSugestoes != null && !mostraSugestoes.toBoolean()) {
            val sugestoes = navMenu.findItem(R.id.nav_suggestion)
            sugestoes?.let {
                it.isVisible = false
            }
        }

        val mostraTermosdeUso = configService.getConfigWithName("mostra_termos_de_uso")
        if (mostraTermosdeUso != null && !mostraTermosdeUso.toBoolean()) {
            val termosDeUso = navMenu.findItem(R.id.nav_terms)
            termosDeUso?.let {
                it.isVisible = false
            }
        }

        val tituloTelefoneCentral = configService.getConfigWithName("titulo_telefone_central")
        if (tituloTelefoneCentral != null) {
            val telefoneCentral = navMenu.findItem(R.id.nav_central_phone)
            telefoneCentral?.let {
                it.title = tituloTelefoneCentral
            }
        }

        // Runs after the title step, so the central phone item can be retitled and still be
        // hidden.
        val mostraContatoCentral = configService.getConfigWithName("mostra_contato_central")
        if (mostraContatoCentral != null) {
            val telefoneCentral = navMenu.findItem(R.id.nav_central_phone)
            telefoneCentral?.let {
                it.isVisible = mostraContatoCentral.toBoolean()
            }
        }

        val  habilitaEmbarqueRapido =  configService.getConfigWithName("habilita_embarque_rapido")
        if (habilitaEmbarqueRapido != null) {
            val embarqueRapido = navMenu.findItem(R.id.nav_fast_boarding)
            embarqueRapido?.let {
                // Unlike the other flags, this one is compared case-sensitively with "true".
                it.isVisible = habilitaEmbarqueRapido == "true"
            }
        }

        val modeloAuth = configService.getConfigWithName("modelo_auth_usuario") ?: "v1"
        val companyProfile = navMenu.findItem(R.id.nav_company_profile)
        companyProfile?.let {
            // Visible only for non-anonymous logins under the phone auth model; a missing config
            // value defaults to "v1".
            it.isVisible = if (dataManager.loginModel.tipoLogin == "anonimo" || modeloAuth !=  UserAuthModel.PHONE.type ) false else true
        }
    }
}
