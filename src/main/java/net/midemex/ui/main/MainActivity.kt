/*
 * Drives the whole request-and-follow flow of a passenger on one map screen. setupStep switches
 * which frames are visible, and the ride's choices live in the shared AttendanceService and
 * SolicitationService. Pickup and destination are MvpApp's address models, shared by this screen,
 * MapHelper and the address screens; they are either filled in place or replaced everywhere
 * together. Results of the screens opened from here come back to onActivityResult, which feeds the
 * step-2 choices or requestRide's chain of checks. Once a ride exists, status polling, ride
 * details, vehicle positions and receiver messages all return here, and each is dropped unless the
 * step is still "3".
 */
package net.midemex.ui.main

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import java.io.Serializable
import java.io.StringReader
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.AuthorizationListAdapter
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityMainBinding
import net.midemex.databinding.ContentMainBinding
import net.midemex.databinding.NavHeaderMainBinding
import net.midemex.enums.RidesType
import net.midemex.enums.UserAuthModel
import net.midemex.enums.VehicleType
import net.midemex.fragments.DriverFoundFragment
import net.midemex.fragments.FollowRideFragment
import net.midemex.helpers.MapHelper
import net.midemex.helpers.MenuHelper
import net.midemex.helpers.ProgressDialog
import net.midemex.model.AddressModel
import net.midemex.model.AutorizationsModel
import net.midemex.model.CarMarkerModel
import net.midemex.model.ChatModel
import net.midemex.model.CouponVoucher
import net.midemex.model.InProgressModel
import net.midemex.model.PushMapper
import net.midemex.model.ReturnModel
import net.midemex.model.RideDetailModel
import net.midemex.model.XmppMsgMapper
import net.midemex.receiver.LocationReceiver
import net.midemex.receiver.UpdateTimeReceiver
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.AttendanceService
import net.midemex.service.ConfigService
import net.midemex.service.SolicitationService
import net.midemex.service.UserService
import net.midemex.ui.address.AddressActivity
import net.midemex.ui.addCouponVoucher.AddCouponVoucherActivity
import net.midemex.ui.addressEdit.AddressEditActivity
import net.midemex.ui.authorization.AuthorizationActivity
import net.midemex.ui.classificators.ClassificatorsActivity
import net.midemex.ui.companyProfile.CompanyProfileActivity
import net.midemex.ui.completed.CompletedActivity
import net.midemex.ui.creditCard.CreditCardActivity
import net.midemex.ui.fastBoarding.FastBoardingActivity
import net.midemex.ui.favorites.FavoritesActivity
import net.midemex.ui.login.LoginActivity
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import net.midemex.ui.messages.MessagesActivity
import net.midemex.ui.network.NetworkActivity
import net.midemex.ui.payment.PaymentActivity
import net.midemex.ui.perfil.PerfilActivity
import net.midemex.ui.preference.PreferenceActivity
import net.midemex.ui.rating.RatingActivity
import net.midemex.ui.rideMoreOptions.RideMoreOptionsActivity
import net.midemex.ui.rides.RidesActivity
import net.midemex.ui.schedule.ScheduleActivity
import net.midemex.ui.scheduled.ScheduledActivity
import net.midemex.ui.termsOfUse.TermsOfUseActivity
import net.midemex.util.Constants
import net.midemex.util.Utils
import org.simpleframework.xml.core.Persister

/**
 * The map screen. Steps: "1" pickup (and where to), "mapDestination" destination picked on the
 * map, "2" categories, payment, preferences, schedule and the estimate, "confirmAddress" and
 * "confirmFixedPrice" before the request, "3" following the ride. Addresses come from the
 * address screens and the backend geocoder; the map only shows them.
 */
class MainActivity : AppCompatActivity(), MainMvpView {

    companion object {
        // Receivers reach the screen through this; before the first onCreate it throws
        // UninitializedPropertyAccessException, which they catch.
        lateinit var instance: MainActivity

        /**
         * Renamed for the JVM because the property's own getter already takes the name
         * getInstance, and two JVM methods with that name would clash.
         */
        @JvmName("requireInstance")
        fun getInstance(): MainActivity = instance

        /**
         * The action of the ride timer broadcast. rideTimer sends it and onCreate registers
         * UpdateTimeReceiver for it, not exported, so it stays inside the app.
         */
        const val TIMER_RECEIVER = "net.midemex.update.timer"
    }

    lateinit var activityMainBinding: ActivityMainBinding
    /**
     * Created and attached in onCreate. Step changes, category loads, status polling and vehicle
     * moves all go through it.
     */
    lateinit var mMainPresenter: MainPresenter
    lateinit var mapHelper: MapHelper
    lateinit var menuHelper: MenuHelper
    lateinit var userService: UserService
    lateinit var solicitationService: SolicitationService
    lateinit var dataManager: DataManager
    /**
     * Committed with commitNow in onCreate, so the fragment is attached before onCreate returns.
     */
    lateinit var fragBottom3v2: FollowRideFragment
    /**
     * The waiting-for-payment dialog. Its first action reopens the payment page; its second drops
     * the pending payment and asks to cancel the ride.
     */
    lateinit var dialogLoadingPayment: Dialog
    private lateinit var attendanceService: AttendanceService
    private lateinit var configService: ConfigService

    /**
     * One of "1", "mapDestination", "2", "confirmAddress", "confirmFixedPrice" or "3". Only
     * setupStep writes it. Back navigation and every callback that must ignore late results read
     * it.
     */
    var currentStep = "1"
    /**
     * Picks the vehicle marker icon and the status texts. A ride detail with a non-empty vehicle
     * type replaces it.
     */
    var vehicleType: String = VehicleType.AUTOMOBILE.type
    var icon_car: Bitmap? = null
    var icon_moto: Bitmap? = null
    var icon_tow_truck: Bitmap? = null
    /**
     * Seconds of the followed ride, set to 0 each time step 3 is entered. rideTimer broadcasts
     * this value plus one every second.
     */
    var rideTime = 0.0

    /**
     * Read by the category callbacks when the list comes back empty: the price then is the
     * taximeter estimate of the route, asked for on each read.
     */
    val routeValue: Unit
        get() = attendanceService.getEstimatedRate(this, mapHelper) { runOnUiThread { showEstimatedRate(it) } }

    private val contentMain: ContentMainBinding
        get() = activityMainBinding.appBarMain.contentMain

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private val locationReceiver = LocationReceiver()
    private val updateTimeReceiver = UpdateTimeReceiver()
    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Created on first use, so setMenuBadge always attaches the same badge instead of stacking new
     * ones.
     */
    private val menuBadge by lazy { BadgeDrawable.create(this) }
    /**
     * Starts at 1 and changes only through setLastGeoCodeStatus. A destination picked on the map
     * is accepted only while it is 1.
     */
    private var lastGeoCodeStatus = 1
    /**
     * The last detail of the followed ride. When it is null, the next status fetches the details
     * again.
     */
    private var rideDetail: RideDetailModel? = null
    /**
     * Id of the ride whose driver-found sheet was already shown, so the sheet opens at most once
     * per ride.
     */
    private var driverFoundRide = ""
    /**
     * Set when vehicle polling starts for the followed ride, so later statuses do not start it
     * again. leaveRide clears it.
     */
    private var followingVehicle = false
    /**
     * Set after the payment's contract number passes validation, so requestRide skips that check
     * on its retry. It is cleared after every sent ride.
     */
    private var contractValidated = false
    /**
     * Kept so a changed pickup or destination during the ride can redraw the route from the
     * vehicle's last position.
     */
    private var lastDriverPosition: LatLng? = null

    // Counts the seconds of the followed ride; UpdateTimeReceiver shows them.
    private val rideTimer = object : Runnable {
        override fun run() {
            // setPackage keeps the broadcast inside this app, which matches the not-exported
            // registration in onCreate.
            sendBroadcast(Intent(TIMER_RECEIVER).setPackage(packageName).putExtra("timerExtra", rideTime + 1))
            // Reposts itself every second until leaveRide or onDestroy removes it.
            timerHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)
        // Set before the receivers are registered below, so a message arriving right away already
        // finds this screen.
        instance = this

        val app = application as MvpApp
        dataManager = app.dataManager
        configService = app.configService
        attendanceService = app.attendanceService
        solicitationService = app.solicitationService
        userService = UserService(dataManager, configService)
        mMainPresenter = MainPresenter(dataManager)
        mMainPresenter.onAttach(this)
        // MapHelper gets MvpApp's two address models, the same objects the address screens fill
        // in.
        mapHelper = MapHelper(this, app.initAddressModel, app.destinationAddressModel)
        menuHelper = MenuHelper(dataManager, this)
        // Built once and reused. checkPendingPayment shows it again only when it is not showing.
        dialogLoadingPayment = ProgressDialog.waitingPaymentProgressDialog(
            this,
            getString(R.string.waiting_payment),
            { openPendingPayment() },
            {
                // Cancelling the wait clears both the stored ride id and URL, so
                // checkPendingPayment will not raise the dialog again.
                dialogLoadingPayment.dismiss()
                dataManager.clearPedingPaymentData()
                solicitationService.checkCancel(this)
            }
        )
        // Each icon is a square bitmap of the size Utils.convertDpToPixel gives for 40, drawn from
        // its drawable. If the drawable cannot be loaded, the icon is null and updateMarker skips
        // the move.
        icon_car = vehicleIcon(R.drawable.icon_taxi)
        icon_moto = vehicleIcon(R.drawable.icon_mototaxi)
        icon_tow_truck = vehicleIcon(R.drawable.icon_tow_truck)

        fragBottom3v2 = FollowRideFragment()
        // commitNow attaches the fragment at once, so onPostCreate can reach its binding.
        supportFragmentManager.beginTransaction().replace(R.id.frameBottom3, fragBottom3v2).commitNow()

        // The sheet's peek is trimmed to this height (FrameBottom2HeightUpdate).
        BottomSheetBehavior.from(contentMain.frameBottom2).maxHeight = resources.displayMetrics.heightPixels * 3 / 4
        // The listeners are set before the steps start in onPostCreate, so the buttons of the
        // first step already work.
        setupDrawer()
        setupListeners()
        setupBackNavigation()
        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(mapHelper)

        // One receiver takes the push, location, chat, new chat and jabber id actions. Neither
        // receiver is exported, so only broadcasts from this app reach them.
        ContextCompat.registerReceiver(this, locationReceiver, IntentFilter().apply {
            addAction(Constants.PUSH_MESSAGE_RECEIVER)
            addAction(Constants.LOCATION_RECEIVER)
            addAction(Constants.CHAT_MESSAGE_RECEIVER)
            addAction(Constants.NEW_CHAT_MESSAGE_RECEIVER)
            addAction(Constants.JABBER_ID_RECEIVER)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, updateTimeReceiver, IntentFilter(TIMER_RECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED)

        // The menu is laid out before the stored login is checked, so the drawer has entries even
        // while the check runs.
        menuHelper.checkMenuLayout()
        // The login kept from the last sign-in is checked again; an anonymous session has none.
        if (dataManager.loggedInMode == true && !dataManager.getDataFormLogin().isNullOrEmpty()) {
            // The phone auth model checks the login with the v2 call. Any other config value,
            // including a missing one, uses the e-mail check.
            if (configService.getConfigWithName("modelo_auth_usuario") == UserAuthModel.PHONE.type) {
                userService.verifyLoginDataV2(this, menuHelper)
            } else {
                userService.verifyLoginData(this, menuHelper)
            }
        }

        // Both addresses are shown from MvpApp's models, which may already hold a pickup or
        // destination chosen earlier.
        mMainPresenter.setAddress(mapHelper.initAddressModel, this)
        mMainPresenter.setAddress(mapHelper.destinationAddressModel, this)
        // The coupon area shows the chosen coupon, or the config title, or the default text.
        showCouponVoucher()
        // The user's open survey (GetEnquete) opens over the map (REQUEST_SURVEY_RESULTS_CODE).
        if (dataManager.loggedInMode == true) app.surveyService.checkSurvey(this)
    }

    /**
     * The follow-ride panel's view exists from onStart on, so the steps begin here.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        (fragBottom3v2.binding.root.layoutParams as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.BOTTOM
        setupFollowRideListeners()
        // Every frame starts hidden and step 1's frames are shown, whatever the layout's defaults
        // are.
        setupStep("1")
        // The starting intent is handled only now, once the steps exist, so a ride it opens can
        // move straight to step 3.
        handleIntent(intent)
        // Without a set pickup, the device's position is taken as the start.
        if (mapHelper.initAddressModel.isSet != true) mapHelper.pickDevicePosition(true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A later intent to the same screen is handled like the first, for example one that opens
        // another ride to follow.
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Everything started here that can call back into the screen is stopped before super:
        // receivers, the ride timer, vehicle polling and the menu refresh.
        unregisterReceiver(locationReceiver)
        unregisterReceiver(updateTimeReceiver)
        timerHandler.removeCallbacksAndMessages(null)
        mMainPresenter.stopDriverPosition()
        menuHelper.handlerMenu.removeCallbacks(menuHelper.runnableMenu)
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        // Asks for the user's client accounts with the arguments 0 and true. The callback then
        // uses checkAuthorizations.
        if (intent.getBooleanExtra("showAuthorizations", false)) {
            userService.getAuthorizations(0, dataManager.loginModel, true, CheckAuthorizationsCallback(this))
        }
        // ACTION_OPEN_RIDE with an "idRide" extra follows that ride. Without the id, nothing
        // happens.
        if (intent.action == Constants.ACTION_OPEN_RIDE) {
            intent.getStringExtra("idRide")?.let { followRide(it) }
        }
    }

    /**
     * Draws the drawable into a square bitmap of the pixel size Utils.convertDpToPixel gives for
     * 40. Returns null when the drawable cannot be loaded.
     */
    private fun vehicleIcon(drawable: Int): Bitmap? {
        val size = Utils.convertDpToPixel(40f, this)
        return AppCompatResources.getDrawable(this, drawable)?.toBitmap(size, size)
    }

    //REGION DRAWER

    private fun setupDrawer() {
        val toolbar = activityMainBinding.appBarMain.toolbar
        setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(
            this, activityMainBinding.root, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        activityMainBinding.root.addDrawerListener(toggle)
        toggle.syncState()
        // The drawer closes before the item runs. Returning true marks the item as the selected
        // one in the navigation view.
        activityMainBinding.navView.setNavigationItemSelectedListener { item ->
            activityMainBinding.root.closeDrawer(GravityCompat.START)
            onDrawerItemSelected(item)
            true
        }
        // The header is the navigation view's first header view, bound again here to reach its
        // blocks.
        val header = NavHeaderMainBinding.bind(activityMainBinding.navView.getHeaderView(0))
        header.blocInfoPerfil.setOnClickListener { openPerfil() }
        // The header's accounts block asks for the accounts with 1 and false, the same call the
        // drawer's authorization entry makes.
        header.blocAuth.setOnClickListener {
            userService.getAuthorizations(1, dataManager.loginModel, false, CheckAuthorizationsCallback(this))
        }
    }

    private fun onDrawerItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.nav_autorization -> startActivity(Intent(this, AuthorizationActivity::class.java))
            R.id.nav_ateste -> openRides(RidesType.ATTEST)
            R.id.nav_finalization -> openRides(RidesType.FINALIZATION)
            R.id.nav_rides -> openRides(RidesType.RUNNING)
            // Results are dispatched on their result code in onActivityResult, so the request code
            // chosen here matters only where that method also checks it.
            R.id.nav_schedule -> startActivityForResult(Intent(this, ScheduledActivity::class.java), Constants.REQUEST_SCHEDULED_CODE)
            R.id.nav_completed -> startActivityForResult(Intent(this, CompletedActivity::class.java), Constants.REQUEST_IN_PROGRESS_CODE)
            // The favourites screen answers with an address result, which is handled like the
            // address screen's.
            R.id.nav_favorite -> startActivityForResult(Intent(this, FavoritesActivity::class.java), Constants.REQUEST_ADDRESS_CODE)
            R.id.nav_accredited -> startActivity(Intent(this, NetworkActivity::class.java))
            // Fast boarding sends its ride back under RESULT_FAST_BOARDING, and that ride is then
            // followed.
            R.id.nav_fast_boarding -> startActivityForResult(Intent(this, FastBoardingActivity::class.java), Constants.REQUEST_FAST_BOARDING)
            R.id.nav_messages -> startActivityForResult(Intent(this, MessagesActivity::class.java), Constants.REQUEST_MESSAGES_CODE)
            R.id.nav_payments -> startActivity(Intent(this, CreditCardActivity::class.java).putExtra("type", "menu"))
            // The routine runs in lifecycleScope, so it is cancelled if the screen is destroyed
            // first.
            R.id.nav_invoice_info -> lifecycleScope.launch { ConfirmInvoiceDataRoutine(this@MainActivity)() }
            R.id.nav_authorization -> userService.getAuthorizations(1, dataManager.loginModel, false, CheckAuthorizationsCallback(this))
            // The share text is the app's text plus the config's profile link. trim drops the
            // trailing space when the link is missing.
            R.id.nav_share -> solicitationService.shareRide(this, "${getString(R.string.share_app_text)} ${configService.getConfigWithName("link_perfil") ?: ""}".trim())
            // A mailto with no address lets the user pick the recipient in the mail app.
            R.id.nav_suggestion -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.suggestion_subject)))
            R.id.nav_terms -> startActivity(Intent(this, TermsOfUseActivity::class.java))
            R.id.nav_central_phone -> solicitationService.contactCentral(this)
            R.id.nav_company_profile -> startActivityForResult(Intent(this, CompanyProfileActivity::class.java), Constants.REQUEST_COMPANY_PROFILE_CODE)
            // Logout runs as a routine in lifecycleScope, the same one RESULT_LOGOUT_USER starts.
            R.id.nav_logout -> lifecycleScope.launch { LogoutRoutine(this@MainActivity)() }
            R.id.nav_login -> openLoginActivity()
        }
    }

    private fun openRides(type: RidesType) {
        // Rides answer with RESULT_IN_PROGRESS_CODE to follow a ride or with
        // RESULT_REORDER_RIDE_CODE to request one again.
        startActivityForResult(Intent(this, RidesActivity::class.java).putExtra("type", type.type), Constants.REQUEST_IN_PROGRESS_CODE)
    }

    private fun openPerfil() {
        // A profile result refreshes the menu; a logout result ends the session.
        startActivityForResult(Intent(this, PerfilActivity::class.java), Constants.REQUEST_PERFIL_CODE)
    }

    /**
     * Total of the drawer's notifications, shown on the menu button.
     */
    fun setMenuBadge(total: String) {
        val toolbar = activityMainBinding.appBarMain.toolbar
        // The drawer toggle is found as the toolbar's first ImageButton child. If there is none,
        // the badge is not shown.
        val menuButton = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.firstOrNull { it is ImageButton } ?: return
        // Text that is not a number counts as 0 and hides the badge. For example, "3" shows 3 and
        // "" hides it.
        menuBadge.number = total.toIntOrNull() ?: 0
        menuBadge.isVisible = menuBadge.number > 0
        BadgeUtils.attachBadgeDrawable(menuBadge, menuButton)
    }

    fun openLoginActivity() {
        // Chooses the login screen from the auth model config, as onCreate does. Clearing the task
        // means back cannot return to the map.
        val byPhone = configService.getConfigWithName("modelo_auth_usuario") == UserAuthModel.PHONE.type
        val intent = Intent(this, if (byPhone) LoginWithPhoneActivity::class.java else LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * The user's client accounts: one is applied by the service and only the menu changes; with
     * several the user picks one.
     */
    fun checkAuthorizations(returned: ReturnModel) {
        // The work runs on the UI thread because the callback may arrive on another thread.
        runOnUiThread {
            if (!returned.success) {
                errorResponse(returned.message)
                return@runOnUiThread
            }
            val authorizations = returned.dataList.filterIsInstance<AutorizationsModel>()
            // More than one account turns on the accounts menu entry. Exactly one or none leaves
            // it off.
            attendanceService.showAuthorizationsMenu = authorizations.size > 1
            // The extra "showAuthorizations" lists the accounts to choose from. Any other value
            // only lays out the menu again.
            when (returned.extra) {
                "showAuthorizations" -> showAuthorizations(authorizations)
                else -> menuHelper.checkMenuLayout()
            }
        }
    }

    private fun showAuthorizations(authorizations: List<AutorizationsModel>) {
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // Declared before the adapter, so the adapter's click can dismiss the dialog that is built
        // after it.
        var dialog: AlertDialog? = null
        list.adapter = AuthorizationListAdapter(authorizations.toMutableList()) { authorization ->
            userService.changeAuthorization(authorization, dataManager.loginModel)
            dialog?.dismiss()
            // Payments and prices belong to the account, so the ride choices start over.
            attendanceService.selectedPayment = null
            menuHelper.checkMenuLayout()
            showPayment()
            // Categories are reloaded only in step 2, since prices depend on the account.
            reloadCategories()
        }
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.select_authorization)
            .setView(list)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    //REGION STEPS

    fun setupStep(step: String) {
        // The previous step is kept, because leaving step 3 or step 2 and entering step 3 each
        // need to know where they came from.
        val previous = currentStep
        currentStep = step
        val c = contentMain
        // Every step's frames are hidden first and only the new step's are shown, so no step
        // inherits another's panels.
        listOf(
            c.frameTop1, c.frameTop2, c.frameTop3, c.frameBottom1, c.frameBottom3, c.frameBottomDest,
            c.frameBottomConfirmAddress, c.frameBottomConfirmFixedPrice, c.frameMarkerCenter, c.btnMyLocation
        ).forEach { it.visibility = View.GONE }
        // Leaving step 3 for any other step clears the ride. Setting step 3 again from step 3 does
        // not.
        if (previous == "3" && step != "3") leaveRide()

        when (step) {
            "1" -> {
                listOf(c.frameTop1, c.frameBottom1, c.frameMarkerCenter, c.btnMyLocation).forEach { it.visibility = View.VISIBLE }
            }
            "mapDestination" -> {
                c.frameBottomDest.visibility = View.VISIBLE
                c.frameMarkerCenter.visibility = View.VISIBLE
                c.txtDestAddressStreetError.visibility = View.GONE
            }
            "2" -> {
                c.frameTop2.visibility = View.VISIBLE
                c.frameBottom2Actions.visibility = View.VISIBLE
                // Categories load only when coming forward from step 1 or the map destination.
                // Coming back from a confirm step keeps the list and its choices.
                val reload = previous == "1" || previous == "mapDestination"
                // The tasks run in order inside one coroutine: show the sheet, set up step two,
                // load categories if needed, then show the sheet's children.
                lifecycleScope.launch {
                    ShowFramebottom2Task(mMainPresenter).run()
                    SetupStepTwoTask(this@MainActivity).run()
                    if (reload) mMainPresenter.loadCategories(this@MainActivity, mMainPresenter.categoriesRequest())
                    ShowFramebottom2ChildrenTask(mMainPresenter).run()
                }
            }
            "confirmAddress" -> {
                c.frameBottomConfirmAddress.visibility = View.VISIBLE
                c.txtAddressConfirm.text = mapHelper.initAddressModel.completeAddress
            }
            "confirmFixedPrice" -> {
                c.frameBottomConfirmFixedPrice.visibility = View.VISIBLE
                val category = attendanceService.categorySelected
                // Joins the category name, the currency and the category's estimate, or the
                // service's estimate when the category has none. For example, "Comfort R$ 25.00";
                // trim drops edge spaces when parts are empty.
                c.txtFixedPriceConfirm.text = "${category?.name ?: ""} ${currency()} ${category?.VlEstimado ?: attendanceService.estimatedValue}".trim()
            }
            "3" -> {
                c.frameTop3.visibility = View.VISIBLE
                c.frameBottom3.visibility = View.VISIBLE
                // Mode "v2" shows the fragment's panel. Any other mode shows the v1 card and the
                // floating menu.
                val v2 = mMainPresenter.modeRequestRide == "v2"
                fragBottom3v2.binding.root.visibility = if (v2) View.VISIBLE else View.GONE
                c.cardRideInfo.visibility = if (v2) View.GONE else View.VISIBLE
                c.floatingActionMenu.visibility = if (v2) View.GONE else View.VISIBLE
                // The timer restarts only when step 3 is entered, so calling setupStep("3") again
                // does not reset the counted time.
                if (previous != "3") {
                    rideTime = 0.0
                    timerHandler.removeCallbacks(rideTimer)
                    timerHandler.postDelayed(rideTimer, 1000)
                }
            }
        }
        // Leaving step 2 hides the sheet through the presenter's task. From any other step, the
        // sheet and its actions are simply hidden.
        if (step != "2" && previous == "2") {
            lifecycleScope.launch { HideFramebottom2Task(mMainPresenter).run() }
        } else if (step != "2") {
            c.frameBottom2.visibility = View.GONE
            c.frameBottom2Actions.visibility = View.GONE
        }
        // Runs after every change, since the visible frames change the centre marker and the map's
        // size.
        mapHelper.updateCenterMarker()
        mMainPresenter.resizeMap(this)
    }

    /**
     * Leaving the followed ride: its polling and timer stop and the next ride starts from the
     * pickup without destination, category or schedule.
     */
    private fun leaveRide() {
        timerHandler.removeCallbacks(rideTimer)
        // Stops vehicle polling, and the next line removes the drawn route.
        mMainPresenter.stopDriverPosition()
        mapHelper.removeRoute()
        solicitationService.reset()
        followingVehicle = false
        rideDetail = null
        lastDriverPosition = null
        // Clears the ride's choices, with true, so the next request starts fresh.
        attendanceService.reset(true)
        // A new empty destination replaces the old one in MvpApp and MapHelper together, so both
        // keep pointing at the same object.
        val destination = AddressModel("destiny")
        (application as MvpApp).destinationAddressModel = destination
        mapHelper.destinationAddressModel = destination
        mMainPresenter.setAddress(destination, this)
    }

    private fun backToStepOne() {
        // The category layout routine is launched, and the step changes at once without waiting
        // for it.
        lifecycleScope.launch { CategoryLayoutRoutine(this@MainActivity)() }
        setupStep("1")
    }

    private fun setupBackNavigation() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val drawer = activityMainBinding.root
                // Back closes an open drawer first. From step 2 or the map destination it returns
                // to step 1, and from a confirm step it returns to step 2. Step 1 and step 3 close
                // the screen.
                when {
                    drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
                    currentStep == "2" || currentStep == "mapDestination" -> backToStepOne()
                    currentStep == "confirmAddress" || currentStep == "confirmFixedPrice" -> setupStep("2")
                    else -> finish()
                }
            }
        })
    }

    private fun setupListeners() {
        val c = contentMain
        c.addressCardView.setOnClickListener { openAddress("init") }
        c.btnMainWhereGoing.setOnClickListener { openAddress("destiny") }
        c.btnMainNext.setOnClickListener {
            // Goes on only with a pickup. Otherwise the pickup address screen opens.
            if (mapHelper.initAddressModel.isSet == true) setupStep("2") else openAddress("init")
        }
        c.btnMyLocation.setOnClickListener { mapHelper.pickDevicePosition(false) }
        c.buttonPersonalInf.setOnClickListener { openPerfil() }
        c.buttonCallUs.setOnClickListener { solicitationService.contactCentral(this) }
        c.buttonChatUs.setOnClickListener { solicitationService.contactCentral(this) }
        // The call title comes from config, and the layout's text stays when the config is
        // missing.
        configService.getConfigWithName("titulo_telefone_central")?.let { c.txtCallUsNow.text = it }

        c.btnSetDestination.setOnClickListener {
            // The destination is accepted only if it is set and the last geocode status is 1.
            // Otherwise the error text shows and the step stays.
            if (mapHelper.destinationAddressModel.isSet == true && lastGeoCodeStatus == 1) {
                setupStep("2")
            } else {
                c.txtDestAddressStreetError.visibility = View.VISIBLE
            }
        }
        c.btnPrevStepDest.setOnClickListener { backToStepOne() }

        c.btnPrevStep.setOnClickListener { backToStepOne() }
        c.ivBackCategory.setOnClickListener { backToStepOne() }
        // Expands the category sheet so another category can be picked.
        c.tvChange.setOnClickListener { BottomSheetBehavior.from(c.frameBottom2).state = BottomSheetBehavior.STATE_EXPANDED }
        c.cardDestination.setOnClickListener { openAddress("destiny") }
        c.btnEditDestination.setOnClickListener { openAddress("destiny") }
        c.btnEditDestinationConfirm.setOnClickListener { openAddress("destiny") }
        // The v1 and v2 layouts have separate buttons for payment, preferences, schedule and
        // request, wired to the same actions.
        listOf(c.btnPayment, c.btnPaymentV2).forEach { it.setOnClickListener { openPayment() } }
        listOf(c.btnPreference, c.btnPreferenceV2).forEach {
            it.setOnClickListener { startActivityForResult(Intent(this, PreferenceActivity::class.java), Constants.REQUEST_PREFERENCE_CODE) }
        }
        listOf(c.btnSchedule, c.btnScheduleV2).forEach {
            it.setOnClickListener { startActivityForResult(Intent(this, ScheduleActivity::class.java), Constants.REQUEST_SCHEDULE_CODE) }
        }
        c.btnAddCouponVoucher.setOnClickListener {
            startActivityForResult(Intent(this, AddCouponVoucherActivity::class.java), Constants.REQUEST_ADD_COUPON_VOUCHER_CODE)
        }
        c.btnRemoveCouponVoucher.setOnClickListener {
            // Removing the coupon also clears the payment and reloads categories, like adding one
            // does.
            attendanceService.selectedCouponVoucher = null
            couponChanged()
        }
        listOf(c.btnRequest, c.btnRequestV2).forEach { it.setOnClickListener { requestRide() } }

        c.btnConfirmAddress.setOnClickListener {
            // Lets requestRide pass the confirmAddress check. addressResult clears the flag when a
            // new pickup arrives.
            attendanceService.confirmedAddress = true
            requestRide()
        }
        listOf(c.btnCancelConfirmAddress, c.btnBackConfirmAddress, c.btnCancelFixedPrice, c.btnBackFixedPrice).forEach {
            it.setOnClickListener { setupStep("2") }
        }
        c.btnConfirmFixedPrice.setOnClickListener {
            // Lets requestRide pass the fixed-price check for this request, then sends it again.
            attendanceService.confirmedFixedPrice = true
            requestRide()
        }

    }

    /**
     * Following the ride: the v2 panel, or the v1 card and its action buttons.
     */
    private fun setupFollowRideListeners() {
        val c = contentMain
        val f = fragBottom3v2.binding
        // Going back stops following the ride on this screen through leaveRide. Cancelling is a
        // separate button.
        listOf(f.btnBack, f.btnBack1, f.btnBack2, c.btnPrevStep3).forEach { it.setOnClickListener { setupStep("1") } }
        listOf(f.btnCancelRide, f.btnCancelRide1, c.floatCancel).forEach { it.setOnClickListener { solicitationService.checkCancel(this) } }
        listOf(f.btnMoreOptions, f.btnMoreOptions1, f.btnMoreOptions2).forEach { it.setOnClickListener { openMoreOptions() } }
        c.floatCall.setOnClickListener {
            // Config "app" places the call in the app. Any other or missing value asks the API to
            // make the call.
            if (configService.getConfigWithName("mecanismo_ligacao_telefonica") == "app") solicitationService.startCall(this)
            else solicitationService.makeCallApi(this)
        }
        listOf(c.floatChat, c.buttonBubbleChat).forEach { it.setOnClickListener { solicitationService.openChat(this) } }
        c.floatInfo.setOnClickListener { solicitationService.openInfo(this) }
        c.floatInvoicingData.setOnClickListener { lifecycleScope.launch { ConfirmInvoiceRideRoutine(this@MainActivity)() } }
        c.floatRating.setOnClickListener { openRating(true) }
        c.floatShare.setOnClickListener {
            // Shares the direct link of the ride in progress, or empty text when there is none.
            solicitationService.shareRide(this, solicitationService.rideInfo.dsCompartilharLinkDiretoEmAndamento ?: "")
        }
    }

    private fun openAddress(type: String) {
        // The start's address screen sorts by distance from the pickup: until a fix comes, that is
        // the map's position.
        (application as MvpApp).initAddressModel.run { if (lat == null || lng == null) { lat = dataManager.getLastLat(); lng = dataManager.getLastLng() } }
        // The address screen answers with RESULT_ADDRESS_CODE, or with RESULT_SET_DESTINATION_MAP
        // to pick the destination on the map.
        startActivityForResult(Intent(this, AddressActivity::class.java).putExtra("type", type), Constants.REQUEST_ADDRESS_CODE)
    }

    private fun openAddressEdit(type: String) {
        // The address form is used when a required street number is missing. Its answer goes to
        // addressResult too.
        startActivityForResult(Intent(this, AddressEditActivity::class.java).putExtra("type", type), Constants.REQUEST_ADDRESS_CODE)
    }

    private fun openPayment() {
        startActivityForResult(Intent(this, PaymentActivity::class.java), Constants.REQUEST_PAYMENT_CODE)
    }

    private fun openMoreOptions() {
        val intent = Intent(this, RideMoreOptionsActivity::class.java)
        intent.putExtra(RideMoreOptionsActivity.EXTRA_RIDE_ID, solicitationService.currentIdRide)
        // The actions are passed as one comma-separated list. The answer comes back under
        // REQUEST_INFO_CODE, which reloads the ride's status while in step 3.
        intent.putExtra(RideMoreOptionsActivity.EXTRA_ACTIONS, "call,chat,rating,info,share,invoice,cancel")
        startActivityForResult(intent, Constants.REQUEST_INFO_CODE)
    }

    //REGION STEP 2

    private fun currency() = configService.getConfigWithName("moeda_padrao") ?: "R$"

    private fun reloadCategories() {
        // Only in step 2, where the category list is on screen. Other steps get fresh categories
        // when step 2 loads them.
        if (currentStep == "2") mMainPresenter.getCategories(mMainPresenter.categoriesRequest(), this, dataManager)
    }

    /**
     * The chosen payment, if the selected category still offers it; otherwise it is dropped.
     */
    suspend fun checkPayment() {
        val payment = attendanceService.selectedPayment
        // A payment is dropped only when a category is selected and the check finds the payment
        // missing. With no category, the payment stays.
        if (payment != null && attendanceService.categorySelected != null && !attendanceService.checkIfPaymentExists(payment).success) {
            // The dropped payment is kept as the last selected one before being cleared.
            attendanceService.lastSelectedPayment = payment
            attendanceService.selectedPayment = null
        }
        showPayment()
    }

    private fun showPayment() {
        val payment = attendanceService.selectedPayment
        val text = payment?.dsFormaPagamento ?: getString(R.string.payment_methods)
        contentMain.btnPaymentText.text = text
        contentMain.btnPaymentTextV2.text = text
        // 0 means no icon was found for the payment's image class. The buttons then keep their
        // previous icon.
        val icon = payment?.let { Utils.getImageIdentifier(this, it.getImageClass()) } ?: 0
        if (icon != 0) {
            contentMain.btnPaymentImage.setImageResource(icon)
            contentMain.btnPaymentImageV2.setImageResource(icon)
        }
    }

    /**
     * Loads the preferences the selected category offers and keeps only the chosen ones it still
     * has.
     */
    suspend fun checkPreferences() {
        if (attendanceService.categorySelected != null) {
            // The preferences are loaded for the selected category, and only the carried-over ones
            // it still offers are kept.
            attendanceService.getPreferences(this)
            attendanceService.filterExistingPreferences(attendanceService.lastPreferencesList)
        }
        showPreferences()
    }

    private fun showPreferences() {
        // Shows the count only when there is one, for example "Preferences (2)".
        val count = attendanceService.lastPreferencesList.size
        contentMain.btnPreferenceText.text =
            if (count > 0) "${getString(R.string.preferences)} ($count)" else getString(R.string.preferences)
    }

    /**
     * Shows when the ride is for; reload asks the categories again, their prices depend on the
     * date.
     */
    fun checkSchedule(reload: Boolean) {
        // A scheduled ride shows its day and time. Otherwise the button offers an immediate
        // request.
        contentMain.btnScheduleText.text = if (attendanceService.isSchedule) {
            "${getString(R.string.schedule_for)} ${SimpleDateFormat("dd/MM HH:mm").format(attendanceService.scheduledDate)}"
        } else {
            getString(R.string.request_now)
        }
        if (reload) reloadCategories()
    }

    /**
     * A category with its own estimate shows it; otherwise, with a destination, the taximeter
     * estimate of the route is asked for.
     */
    fun checkEstimativeType() {
        val category = attendanceService.categorySelected
        // A category estimate has priority. A route estimate is asked for only when the category
        // has none and a destination is set.
        if (category != null && category.isSetEstimate()) {
            attendanceService.isEstimatedValue = true
            attendanceService.estimatedValue = category.VlEstimado
            checkEstimativeText(true)
        } else if (mapHelper.destinationAddressModel.isSet == true) {
            // Reading the property starts the route estimate request. The callback then shows the
            // result on the UI thread.
            routeValue
        } else {
            attendanceService.isEstimatedValue = false
            checkEstimativeText(false)
        }
    }

    private fun showEstimatedRate(returned: ReturnModel) {
        // The rate is read from the first envelope of the answer. A failed call or a missing rate
        // clears the estimate.
        val envelope = returned.dataList.firstOrNull() as? GenericResponseEnvelope
        val rate = envelope?.body?.estimatedRateResponse?.estimatedRateResult
        if (!returned.success || rate == null) {
            attendanceService.isEstimatedValue = false
            checkEstimativeText(false)
            return
        }
        attendanceService.isEstimatedValue = true
        // A missing field becomes empty text. An empty value later hides the estimate even with
        // isEstimatedValue true.
        attendanceService.estimatedValue = rate.vlEstimado ?: ""
        attendanceService.estimatedDistance = rate.nrDistancia ?: ""
        attendanceService.cdTaximeterValueEstimated = rate.cdTaximetroValorEstimado ?: ""
        checkEstimativeText(true)
    }

    fun checkEstimativeText(show: Boolean) {
        val c = contentMain
        // Hidden when asked to hide, when the value is not an estimate, or when it is empty. For
        // example, show true with estimatedValue "" hides both views.
        if (!show || !attendanceService.isEstimatedValue || attendanceService.estimatedValue.isEmpty()) {
            c.textEstimative.visibility = View.GONE
            c.textEstimativeRate.visibility = View.GONE
            return
        }
        c.textEstimative.text = getString(R.string.estimate_text)
        c.textEstimativeRate.text = "${currency()} ${attendanceService.estimatedValue}"
        c.textEstimative.visibility = View.VISIBLE
        c.textEstimativeRate.visibility = View.VISIBLE
    }

    private fun showCouponVoucher() {
        val coupon = attendanceService.selectedCouponVoucher
        // The coupon's description comes first, then a non-empty config title, then the default
        // text.
        contentMain.textAddCouponVoucher.text = coupon?.description
            ?: configService.getConfigWithName("titulo_btn_cupom_voucher")?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.add_coupon_voucher)
        // The remove button shows only while a coupon is chosen.
        contentMain.btnRemoveCouponVoucher.visibility = if (coupon == null) View.GONE else View.VISIBLE
    }

    /**
     * A coupon bills another account, whose payments and prices differ.
     */
    private fun couponChanged() {
        attendanceService.selectedPayment = null
        showCouponVoucher()
        showPayment()
        reloadCategories()
    }

    fun setLastGeoCodeStatus(status: Int) {
        // Written by the geocoding of the map destination and read by the set-destination button.
        lastGeoCodeStatus = status
    }

    //REGION REQUEST

    private fun numberRequired(config: String, default: Boolean) =
        configService.getConfigWithName(config)?.toBoolean() ?: default

    /**
     * Walks the checks before a request, each one opening what is missing; once all pass the ride
     * is sent.
     */
    private fun requestRide() {
        val init = mapHelper.initAddressModel
        val destination = mapHelper.destinationAddressModel
        val payment = attendanceService.selectedPayment
        val category = attendanceService.categorySelected
        // The first failing check wins and opens what is missing. Each result or callback that
        // completes a check calls requestRide again, so the checks are passed in this order.
        when {
            init.isSet != true -> openAddress("init")
            // The origin number is required unless the config reads as false. toBoolean gives true
            // only for "true" in any case, so "yes" means not required. A missing config means
            // required.
            numberRequired("numero_obrigatorio_origem", true) && init.number.isNullOrEmpty() -> openAddressEdit("init")
            // The destination number is checked only when a destination is set. A missing config
            // means it is not required.
            destination.isSet == true && numberRequired("numero_obrigatorio_destino", false) && destination.number.isNullOrEmpty() ->
                openAddressEdit("destiny")
            // A category must be picked only when the service reports that categories exist.
            attendanceService.hasCategories && category == null -> errorResponse(getString(R.string.select_category))
            payment == null -> openPayment()
            // The pickup is confirmed once per pickup. The confirm button sets the flag and calls
            // requestRide again.
            !attendanceService.confirmedAddress -> setupStep("confirmAddress")
            // Only a fixed-price category ("1") that has an estimate asks for confirmation, and
            // only until it is confirmed.
            category != null && category.StPrecoFechado == "1" && category.isSetEstimate() && !attendanceService.confirmedFixedPrice ->
                setupStep("confirmFixedPrice")
            // Classificator payments need the authorization form first. RESULT_CLASSIFICATORS_CODE
            // fills it and calls requestRide again.
            payment.stClassificador == "1" && solicitationService.arrayFormAut.isEmpty() ->
                startActivityForResult(Intent(this, ClassificatorsActivity::class.java), Constants.REQUEST_CLASSIFICATORS_CODE)
            // The contract number is validated once. On success the callback marks it and calls
            // requestRide again, so the chain continues past this check.
            payment.stContrato == 1 && !contractValidated ->
                solicitationService.validContractNumber(this, payment.nrContrato ?: "", payment.cdFormaPagamento) { returned ->
                    runOnUiThread {
                        if (returned.success) {
                            contractValidated = true
                            requestRide()
                        } else {
                            errorResponse(returned.message)
                        }
                    }
                }
            else -> sendRequest()
        }
    }

    private fun sendRequest() {
        val progress = ProgressDialog.progressDialog(this)
        progress.show()
        // The callback gets success, then the ride id or an error text, then a payment URL that
        // may be empty.
        mMainPresenter.requestRide(this) { success, idOrMessage, paymentUrl ->
            runOnUiThread {
                progress.dismiss()
                if (!success) {
                    errorResponse(idOrMessage)
                    return@runOnUiThread
                }
                // Cleared after each sent ride, so the next request validates the contract again.
                contractValidated = false
                // A scheduled ride is not followed. The screen returns to step 1 and the choices
                // are cleared.
                if (attendanceService.isSchedule) {
                    Toast.makeText(this, getString(R.string.ride_scheduled), Toast.LENGTH_LONG).show()
                    backToStepOne()
                    attendanceService.reset(true)
                    return@runOnUiThread
                }
                // The ride is followed first, so the payment dialog shows over step 3.
                followRide(idOrMessage)
                if (paymentUrl.isNotEmpty()) {
                    // The id and URL are stored, so checkPendingPayment can raise the dialog again
                    // later.
                    dataManager.setPendingPaymentRideId(idOrMessage)
                    dataManager.setPendingPaymentRideUrl(paymentUrl)
                    checkPendingPayment()
                    openPendingPayment()
                }
            }
        }
    }

    /**
     * A ride waiting for an in-app payment keeps the waiting dialog up until it is paid or
     * cancelled.
     */
    fun checkPendingPayment() {
        val rideId = dataManager.getPendingPaymentRideId()
        // Both the stored ride id and the URL are needed. If the dialog is already showing, show
        // is skipped, so repeated calls do not stack it.
        if (rideId.isNullOrEmpty() || dataManager.getPendingPaymentRideUrl().isNullOrEmpty()) return
        if (!dialogLoadingPayment.isShowing) dialogLoadingPayment.show()
    }

    private fun openPendingPayment() {
        val url = dataManager.getPendingPaymentRideUrl()
        // Opens the payment page in another app. An empty or missing URL does nothing.
        if (!url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    //REGION FOLLOW RIDE

    fun followRide(idRide: String) {
        // The ride already followed only gets its status fetched again.
        if (currentStep == "3" && solicitationService.currentIdRide == idRide) {
            mMainPresenter.getStatusRide(this, idRide)
            return
        }
        // Another ride in step 3 is left first, so its polling and timer stop before the new ride
        // starts.
        if (currentStep == "3") setupStep("1")
        solicitationService.reset()
        solicitationService.currentIdRide = idRide
        setupStep("3")
        contentMain.textStatusTop.text = getString(R.string.loading)
        mMainPresenter.getStatusRide(this, idRide)
    }

    /**
     * Shows a status of the followed ride; the end states leave the ride screen.
     */
    fun showRideStatus(ride: InProgressModel) {
        runOnUiThread {
            // A status that arrives after leaving step 3 is dropped.
            if (currentStep != "3") return@runOnUiThread
            solicitationService.rideInfo = ride
            solicitationService.lastStatus = ride.cdStatus
            when (ride.cdStatus) {
                // Statuses 0 and 64 show the cancelled dialog and return to step 1. Status 5 goes
                // to rideFinished. Neither updates the panels.
                0, 64 -> {
                    dialogLoadingPayment.dismiss()
                    Utils.showBasicDialog(this, getString(R.string.canceled_ride), getString(R.string.canceled_ride_text)) {}
                    setupStep("1")
                    return@runOnUiThread
                }
                5 -> {
                    solicitationService.rideFinished(this)
                    return@runOnUiThread
                }
            }
            // Only status 1 keeps the pending payment. Any later status drops its dialog and its
            // stored data.
            if (ride.cdStatus != 1) {
                // Past the search, the ride no longer waits for its payment.
                dialogLoadingPayment.dismiss()
                dataManager.clearPedingPaymentData()
            }
            val text = statusText(ride.cdStatus)
            contentMain.textStatusTop.text = text
            contentMain.textStatusBottom.text = text
            showFollowRide(ride.cdStatus, text)

            // Statuses 2, 3, 4 and 19 have a driver. Details are fetched again while the driver's
            // name is missing, for example at status 2 with an empty dsMotoNome.
            val hasDriver = ride.cdStatus in listOf(2, 3, 4, 19)
            val detail = rideDetail
            if (detail == null || (hasDriver && detail.dsMotoNome.isNullOrEmpty())) {
                val idRide = solicitationService.currentIdRide
                // The ride id is captured, so showRideDetail can drop details that arrive after
                // another ride started.
                mMainPresenter.getRideDetails(this, idRide, 1) { runOnUiThread { showRideDetail(idRide, it) } }
            }
            // Vehicle polling starts once per followed ride, at the first status that has a
            // driver.
            if (hasDriver && !followingVehicle) {
                followingVehicle = true
                mMainPresenter.notifyGetVehicle()
            }
        }
    }

    private fun statusText(status: Int): String = getString(
        when (status) {
            // Statuses 1, 2 and 19 depend on the vehicle type. Status 3 means the driver arrived.
            // Any other status, such as 4, gives the passenger-on-board text.
            1 -> when (vehicleType) {
                VehicleType.MOTORCYCLE.type -> R.string.waiting_moto_taxi
                VehicleType.TOW_TRUCK.type -> R.string.waiting_tow_truck
                VehicleType.PRIVATE_AUTOMOBILE.type -> R.string.waiting_private_car
                else -> R.string.waiting_taxi
            }
            2, 19 -> when (vehicleType) {
                VehicleType.MOTORCYCLE.type -> R.string.moto_taxi_on_the_way
                VehicleType.TOW_TRUCK.type -> R.string.tow_truck_on_the_way
                VehicleType.PRIVATE_AUTOMOBILE.type -> R.string.private_car_on_the_way
                else -> R.string.taxi_on_the_way
            }
            3 -> R.string.driver_arrived
            else -> R.string.passenger_took_ride
        }
    )

    private fun showFollowRide(status: Int, text: String) {
        val f = fragBottom3v2.binding
        f.groupSearchingTaxi.visibility = if (status == 1) View.VISIBLE else View.GONE
        f.groupTaxiOnTheWay.visibility = if (status in listOf(2, 3, 19)) View.VISIBLE else View.GONE
        f.groupInProgress.visibility = if (status == 4) View.VISIBLE else View.GONE
        f.titleWaitingVehicle.text = text
        f.titleTaxiOnTheWay.text = text
        f.titleInProgress.text = text
        val eta = solicitationService.estimatedTime
        // An empty time or "-1" hides the minutes. For example, "7" shows "7 min".
        f.tvStatusDescription.text = if (eta.isNotEmpty() && eta != "-1") "$eta min" else ""
        f.tvStatusDetail.text = f.tvStatusDescription.text
        val offline = if (mapHelper.noDriverPosition) View.VISIBLE else View.GONE
        f.textDriverOffline.visibility = offline
        f.textDriverOffline2.visibility = offline
        contentMain.layoutDriverOffline.visibility = offline
        // While searching (status 1), the v1 card shows the search layout instead of the driver's
        // data.
        contentMain.layoutSearchingDriver.visibility = if (status == 1) View.VISIBLE else View.GONE
        contentMain.layoutDriverInfo.visibility = if (status == 1) View.GONE else View.VISIBLE
        val estimate = attendanceService.estimatedValue
        f.tvRideEstimate.text = if (estimate.isNotEmpty()) "${currency()} $estimate" else ""
    }

    /**
     * Driver, vehicle and addresses of the ride; the first time a driver shows up the
     * driver-found sheet opens.
     */
    private fun showRideDetail(idRide: String, detail: RideDetailModel) {
        // Details for a ride no longer followed are dropped.
        if (currentStep != "3" || idRide != solicitationService.currentIdRide) return
        rideDetail = detail
        // An empty vehicle type from the detail keeps the current one.
        detail.cdTipoVeiculo?.takeIf { it.isNotEmpty() }?.let { vehicleType = it }
        val f = fragBottom3v2.binding
        val c = contentMain
        val going = detail.dsEnderecoDestino?.takeIf { it.isNotEmpty() } ?: getString(R.string.not_informed)
        listOf(f.tvDepartingFrom, f.tvDepartingFrom1).forEach { it.text = detail.dsEnderecoOrigem }
        listOf(f.tvGoingTo, f.tvGoingTo1, f.tvGoingTo2).forEach { it.text = going }
        f.tvPayedWith.text = detail.dsFormaPagamento
        // Model and plate are joined with " - ". A missing or empty part is left out, so an empty
        // plate gives just the model.
        val vehicle = listOfNotNull(detail.dsMotoVeiculoModelo, detail.dsMotoVeiculoPlaca).filter { it.isNotEmpty() }.joinToString(" - ")
        listOf(f.tvDriverName, f.tvDriverName2, c.driverName).forEach { it.text = detail.dsMotoNome }
        listOf(f.tvPlateModel, f.tvPlateModel2, c.driverCarInfo).forEach { it.text = vehicle }
        listOf(f.tvVehicleColor, f.tvVehicleColor2).forEach { it.text = detail.dsMotoEmpresa }
        c.driverPhone.text = detail.dsMotoTelefone
        val photo = detail.dsURLFotoMoto
        if (!photo.isNullOrEmpty()) {
            listOf(f.ivDriver, f.ivDriver2, c.driverImage).forEach {
                // Each image view loads the photo resized to 350 by 350 inside its bounds, with
                // the profile icon shown until it arrives.
                Picasso.get().load(photo).placeholder(R.drawable.icon_profile2).resize(350, 350).centerInside().into(it)
            }
        }
        // A company "N/D" counts as no driver, even when a name is present.
        val hasDriver = !detail.dsMotoNome.isNullOrEmpty() && detail.dsMotoEmpresa != "N/D"
        // The sheet opens at most once per ride, and only while the status is 2 or 19.
        if (hasDriver && driverFoundRide != idRide && solicitationService.rideInfo.cdStatus in listOf(2, 19)) {
            driverFoundRide = idRide
            val sheet = DriverFoundFragment()
            sheet.arguments = bundleOf(
                "driverName" to detail.dsMotoNome,
                "additionalData" to vehicle,
                "driverPhotoLink" to (photo ?: "")
            )
            // The add-destination action is offered only when no destination is set.
            if (mapHelper.destinationAddressModel.isSet != true) sheet.onAddDestination = { openAddress("destiny") }
            sheet.show(supportFragmentManager, "driver_found")
        }
    }

    /**
     * The vehicle's last position; the route from it to the pickup (or, on board, to the
     * destination) gives the estimated time.
     */
    fun updateDriverPosition(position: LatLng) {
        runOnUiThread {
            // A position that arrives after leaving step 3 is dropped.
            if (currentStep != "3") return@runOnUiThread
            lastDriverPosition = position
            // On board (status 4) the route goes to the destination; otherwise it goes to the
            // pickup. It is skipped when the target lacks coordinates.
            val target = if (solicitationService.rideInfo.cdStatus == 4) mapHelper.destinationAddressModel else mapHelper.initAddressModel
            if (target.isSet == true && target.lat != null && target.lng != null) {
                mapHelper.getRoute(position, LatLng(target.lat, target.lng), false)
            }
            fragBottom3v2.binding.textDriverOffline.visibility = if (mapHelper.noDriverPosition) View.VISIBLE else View.GONE
        }
    }

    override fun getVehicle() {
        // The vehicle type is read before the coroutine starts, so the routine uses the type
        // current at call time.
        val type = vehicleType
        lifecycleScope.launch {
            GetVehicleRoutine(type, this@MainActivity, mMainPresenter.vehicleRequest())()
        }
    }

    /**
     * Rating after the ride ends (duringRide false: the ride screen closes first) or while riding.
     */
    fun openRating(duringRide: Boolean) {
        // The id is taken before rideFinished runs. An id that is not a number is sent as 0.
        val idRide = solicitationService.currentIdRide
        if (!duringRide) solicitationService.rideFinished(this)
        // ratingOpen prevents a second rating screen. onActivityResult clears it for
        // REQUEST_RATING_CODE, whatever the result.
        if (solicitationService.ratingOpen) return
        solicitationService.ratingOpen = true
        val intent = Intent(this, RatingActivity::class.java).putExtra("idRide", idRide.toIntOrNull() ?: 0)
        startActivityForResult(intent, Constants.REQUEST_RATING_CODE)
    }

    /**
     * The ride went back to the search for a driver.
     */
    fun onRideReprogram(idRide: String) {
        if (currentStep == "3") {
            // Already in step 3, only the same ride's status is fetched again. Another ride's
            // notice is ignored there.
            if (solicitationService.currentIdRide == idRide) mMainPresenter.getStatusRide(this, idRide)
            return
        }
        // Outside step 3 the user chooses whether to follow the reprogrammed ride.
        Utils.showConfirmDialog(
            this, getString(R.string.attention),
            "${getString(R.string.ride_reprogrammed)}. ${getString(R.string.follow_ride)}",
            { followRide(idRide) }, {}
        )
    }

    //REGION RECEIVERS

    fun receivedMessage(message: Serializable) {
        (message as? PushMapper)?.let { solicitationService.receivedPushMessage(it, this) }
    }

    /**
     * A ride notice sent over XMPP, handled as the same push.
     */
    fun activitiesXML(message: String) {
        // A notice that does not parse is dropped; the receiver only expects a missing instance.
        val notice = try {
            // strict false lets elements that XmppMsgMapper does not declare pass without failing
            // the read.
            Persister().read(XmppMsgMapper::class.java, StringReader(message), false)
        } catch (e: Exception) {
            return
        }
        // The parsed notice is wrapped as a PushMapper and handled on the UI thread, like a push.
        runOnUiThread { solicitationService.receivedPushMessage(PushMapper(notice), this) }
    }

    /**
     * A vehicle position sent over XMPP, "cf;cp;lat;lng" like the polled one.
     */
    fun updateMarker(message: String) {
        val parts = message.split(";")
        // Fewer than four parts, a step other than 3, or a non-numeric coordinate drops the
        // message. For example, "12;34;-23.5;-46.6" gives cf "12", cp "34", lat -23.5 and lng
        // -46.6.
        if (currentStep != "3" || parts.size < 4) return
        val lat = parts[2].toDoubleOrNull() ?: return
        val lng = parts[3].toDoubleOrNull() ?: return
        // The icon follows the vehicle type. A null icon drops the move.
        val icon = when (vehicleType) {
            VehicleType.MOTORCYCLE.type -> icon_moto
            VehicleType.TOW_TRUCK.type -> icon_tow_truck
            else -> icon_car
        } ?: return
        // cs, fx, tv and statusType take fixed values here.
        val coord = mapOf("lat" to lat, "lng" to lng, "cp" to parts[1], "cf" to parts[0], "cs" to 0, "fx" to "1", "tv" to "1", "statusType" to "")
        mMainPresenter.moveMarker(mapHelper.mMap, CarMarkerModel(coord), icon)
    }

    fun newChatMessage(message: ChatModel) {
        // Confirming the dialog opens the ride chat.
        Utils.showBasicDialog(
            this, getString(R.string.message_received),
            "${getString(R.string.from)}: ${message.dsUsuario} \n${message.dsMsg}"
        ) { solicitationService.openChat(this) }
    }

    fun registerJabberId(jabberId: String) {
        mMainPresenter.registerJabberId(jabberId)
    }

    override fun errorResponse(msg: String) {
        // Shown on the UI thread because callers may be on other threads. Empty text shows the
        // generic failure message.
        runOnUiThread {
            Utils.showBasicDialog(this, getString(R.string.attention), msg.ifEmpty { getString(R.string.operation_failed) }) {}
        }
    }

    //REGION RESULTS

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The rating guard is released for any rating result, including a cancelled one.
        if (requestCode == Constants.REQUEST_RATING_CODE) solicitationService.ratingOpen = false
        // Dispatch is on the result code, so a result is handled the same way whichever screen
        // sent it.
        when (resultCode) {
            Constants.RESULT_ADDRESS_CODE -> addressResult(data)
            Constants.RESULT_SET_DESTINATION_MAP -> pickDestinationOnMap()
            Constants.RESULT_PREFERENCE_CODE -> {
                // The screen's choice replaces the carried-over preferences the request sends; it is
                // moved, since reset() carries the selected ones over again after the ride.
                attendanceService.lastPreferencesList.clear()
                attendanceService.lastPreferencesList.addAll(attendanceService.selectedPreferences)
                attendanceService.selectedPreferences.clear()
                showPreferences()
            }
            Constants.RESULT_SCHEDULE_CODE -> checkSchedule(true)
            Constants.RESULT_PAYMENT_CODE -> {
                showPayment()
                reloadCategories()
            }
            // The company profile was set up from the payment list, which now has its options.
            Constants.REQUEST_COMPANY_PROFILE_CODE -> openPayment()
            Constants.RESULT_ADD_COUPON_VOUCHER_CODE -> {
                attendanceService.selectedCouponVoucher = data?.getSerializableExtra("couponVoucher") as? CouponVoucher
                couponChanged()
            }
            Constants.RESULT_CLASSIFICATORS_CODE -> {
                val login = dataManager.loginModel
                val form = (application as MvpApp).classificatorsFormService.getArrayFormAut()
                solicitationService.setAutorizations(form, login.pessoaCliente, login.pessoaAutorizado)
                requestRide()
            }
            // In-progress rides and fast boarding both follow the returned "idRide". A result
            // without it does nothing.
            Constants.RESULT_IN_PROGRESS_CODE, Constants.RESULT_FAST_BOARDING -> data?.getStringExtra("idRide")?.let { followRide(it) }
            // A missing "archive" extra defaults to "1" when the ride's details are asked for.
            Constants.RESULT_REORDER_RIDE_CODE -> data?.getStringExtra("idRide")?.let { reorderRide(it, data.getStringExtra("archive") ?: "1") }
            Constants.RESULT_PERFIL_CODE -> menuHelper.checkMenuLayout()
            Constants.RESULT_LOGOUT_USER -> lifecycleScope.launch { LogoutRoutine(this@MainActivity)() }
            Constants.RESULT_CANCEL_CODE -> {
                // The backend's cancel push for this ride is then dropped (receivedPushMessage).
                val cancelled = solicitationService.currentIdRide.toIntOrNull() ?: 0
                setupStep("1")
                solicitationService.rideCancelled = cancelled
            }
            Constants.RESULT_SCHEDULED_CODE -> if (data?.getBooleanExtra("updateMenu", false) == true) menuHelper.updateMenus()
            else -> if (requestCode == Constants.REQUEST_INFO_CODE && currentStep == "3") {
                ReloadStatusTask(mMainPresenter, solicitationService.currentIdRide).run()
            } else if (requestCode == Constants.REQUEST_COMPANY_PROFILE_CODE && resultCode == RESULT_OK) {
                menuHelper.checkMenuLayout()
            }
        }
    }

    /**
     * An address from the address, favourite or address form screens; the screen has already
     * put it in MvpApp. Picked from a list it is completed by the geocoder; a destination moves
     * step 1 on to step 2.
     */
    private fun addressResult(data: Intent?) {
        data ?: return
        val app = application as MvpApp
        // Any type other than "init", including a missing one, is treated as the destination.
        val type = if (data.getStringExtra("type") == "init") "init" else "destiny"
        val address = if (type == "init") app.initAddressModel else app.destinationAddressModel
        address.type = type
        // Coordinates change only when they are sent, so a result without them keeps the old ones.
        if (data.hasExtra("latitude")) address.lat = data.getDoubleExtra("latitude", 0.0)
        if (data.hasExtra("longitude")) address.lng = data.getDoubleExtra("longitude", 0.0)
        data.getStringExtra("completeAddress")?.let { address.completeAddress = it }
        (data.getStringExtra("number") ?: data.getStringExtra("addressNumber"))?.let { address.number = it }
        data.getStringExtra("source")?.let { address.source = it }
        data.getStringExtra("reference")?.let { address.reference = it }
        // Set when it has text or a latitude, so a result with only coordinates still counts as an
        // address.
        address.isSet = !address.completeAddress.isNullOrEmpty() || address.lat != null
        address.loading = false
        // The address screen's history and near tabs list the picked addresses, newest last.
        dataManager.setHistoricAddress(dataManager.getHistoricAddress().apply { add(Gson().toJson(address)) })
        if (type == "init") {
            mapHelper.initAddressModel = address
            // A new pickup has to be confirmed again before the next request.
            attendanceService.confirmedAddress = false
            address.lat?.let { dataManager.setLastLat(it) }
            address.lng?.let { dataManager.setLastLng(it) }
        } else {
            mapHelper.destinationAddressModel = address
        }
        mMainPresenter.setAddress(address, this)
        // Only results that name a source are sent to the geocoder to be completed.
        if (data.hasExtra("source")) mapHelper.getLocationByWs(address)
        address.lat?.let { lat -> address.lng?.let { lng -> mapHelper.moveCamera(lat, lng) } }

        when {
            // A destination chosen in step 1 moves on to step 2. In step 2 the categories and the
            // estimate are refreshed. In step 3 the route is redrawn from the vehicle's last
            // position.
            currentStep == "1" && type == "destiny" -> setupStep("2")
            currentStep == "2" -> {
                reloadCategories()
                checkEstimativeType()
            }
            currentStep == "3" -> lastDriverPosition?.let { updateDriverPosition(it) }
        }
    }

    /**
     * The destination is picked by moving the map under the centre marker.
     */
    private fun pickDestinationOnMap() {
        // A new empty destination replaces the old one in MvpApp and MapHelper together, before
        // the map step starts.
        val destination = AddressModel("destiny")
        (application as MvpApp).destinationAddressModel = destination
        mapHelper.destinationAddressModel = destination
        mMainPresenter.setAddress(destination, this)
        setupStep("mapDestination")
    }

    /**
     * A finished ride requested again: its pickup and destination (first and last points of its
     * path) go to step 2.
     */
    private fun reorderRide(idRide: String, archive: String) {
        mMainPresenter.getRideDetails(this, idRide, archive) { detail ->
            runOnUiThread {
                // The path is split on "|" into points "x;lat;lng", and the first field is
                // skipped. For example, "a;-23.5;-46.6|b;-23.6;-46.7" gives two points; malformed
                // points are dropped.
                val points = detail.dsTrajetoLatLng?.split("|")?.mapNotNull { point ->
                    val parts = point.split(";")
                    if (parts.size < 3) null else parts[1].toDoubleOrNull()?.let { lat -> parts[2].toDoubleOrNull()?.let { LatLng(lat, it) } }
                } ?: emptyList()
                val app = application as MvpApp
                val init = AddressModel("init")
                val destination = AddressModel("destiny")
                fillAddress(init, detail.dsEnderecoOrigem, points.firstOrNull())
                // The destination gets a point only when the path has two or more points. A single
                // point goes to the pickup alone.
                fillAddress(destination, detail.dsEnderecoDestino, if (points.size > 1) points.last() else null)
                app.initAddressModel = init
                app.destinationAddressModel = destination
                mapHelper.initAddressModel = init
                mapHelper.destinationAddressModel = destination
                mMainPresenter.setAddress(init, this)
                mMainPresenter.setAddress(destination, this)
                // Without pickup text the step is left as it is. With a destination the flow goes
                // to step 2, otherwise to step 1.
                if (init.isSet == true) setupStep(if (destination.isSet == true) "2" else "1")
            }
        }
    }

    private fun fillAddress(address: AddressModel, text: String?, point: LatLng?) {
        // Empty text leaves the address unset, so its isSet stays as it was.
        if (text.isNullOrEmpty()) return
        address.place = text
        address.completeAddress = text
        address.lat = point?.latitude
        address.lng = point?.longitude
        // Marks the address as coming from a previous ride.
        address.source = "H"
        address.isSet = true
    }
}
