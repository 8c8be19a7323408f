/*
 * Shows a list of actions for the current ride and runs the one the user taps. onCreate reads the
 * ride id and action list from the intent extras, loads the driver phone visibility from
 * configuration and then builds the list once in setupAdapter. Each option shown depends on
 * configuration values and on the status, payment method and share link of
 * solicitationService.rideInfo, and a tapped option is dispatched by its action string, mostly to
 * SolicitationService. A phone call that needs permission finishes in onRequestPermissionsResult,
 * and a result from a launched screen with the scheduled or cancel code closes this screen.
 */
package net.midemex.ui.rideMoreOptions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.RideMoreOptionsAdapter
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityRideMoreOptionsBinding
import net.midemex.enums.DriverPhoneVisibility
import net.midemex.model.ReturnModel
import net.midemex.model.RideOption
import net.midemex.service.ConfigService
import net.midemex.service.SolicitationService
import net.midemex.service.UserService
import net.midemex.ui.rating.RatingActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

class RideMoreOptionsActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys that callers must use when starting this activity; they are read once
         * in onCreate.
         */
        var EXTRA_RIDE_ID = "rideId"
        var EXTRA_ACTIONS = "actions"
    }

    lateinit var binding: ActivityRideMoreOptionsBinding
    private lateinit var solicitationService: SolicitationService
    private lateinit var configService: ConfigService
    private lateinit var dataManager: DataManager
    /**
     * Starts from the value "S" and is replaced in onCreate only when the "telefone_motorista"
     * config exists; setupAdapter and the call-driver action both read it, so it must be set
     * before setupAdapter runs.
     */
    private var driverPhoneType = DriverPhoneVisibility.fromValue("S")
    /**
     * Keeps "0" when there are no extras or the key is absent.
     */
    var rideId: String = "0"
    var availableActions: List<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityRideMoreOptionsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        dataManager = (application as MvpApp).dataManager

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val extras = intent.extras
        if (extras != null) {
            rideId = extras.getString(EXTRA_RIDE_ID, "0")
            val actions = extras.getString(EXTRA_ACTIONS, "")
            // Splitting keeps empty pieces and does not trim, so "chat,rate-ride" gives two
            // entries.
            availableActions = actions.split(",")
        }

        configService = (application as MvpApp).configService
        solicitationService = (application as MvpApp).solicitationService
        // Must run before setupAdapter so the call option and its title use the configured
        // visibility.
        configService.getConfigWithName("telefone_motorista")?.let {
            driverPhoneType = DriverPhoneVisibility.fromValue(it)
        }
        setupAdapter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the CALL_PHONE request started from the call-driver action is handled; a denied or
        // empty result places no call.
        if (requestCode == Constants.REQUEST_CALL_PHONE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                solicitationService.startCall(this@RideMoreOptionsActivity)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so either of these result codes from any launched
        // screen closes this one.
        when (resultCode) {
            Constants.RESULT_SCHEDULED_CODE, Constants.RESULT_CANCEL_CODE -> {
                finish()
            }
        }
    }

    /**
     * Options are added in a fixed order (call, chat, rate, info, share, invoice data, cancel),
     * which is the order shown; the list is built once, so later changes to the ride status do not
     * refresh it.
     */
    fun setupAdapter() {
        val options = ArrayList<RideOption>()

        // Title choice for SHOW_CENTRAL: "mostra_contato_central" set to "true" with a
        // "titulo_telefone_central" value uses that value, any other value uses the central phone
        // string, and a missing key keeps the call-driver string; SHOW always uses the call-driver
        // string.
        if (driverPhoneType == DriverPhoneVisibility.SHOW || driverPhoneType == DriverPhoneVisibility.SHOW_CENTRAL) {
            var callDriverTitle = resources.getString(R.string.call_driver)

            if (driverPhoneType == DriverPhoneVisibility.SHOW_CENTRAL) {
                configService.getConfigWithName("mostra_contato_central")?.let {
                    if (it.toBoolean()) {
                        configService.getConfigWithName("titulo_telefone_central")?.let { title ->
                            callDriverTitle = title
                        }
                    } else {
                        callDriverTitle = resources.getString(R.string.central_phone)
                    }
                }
            }

            options.add(
                RideOption(
                    title = callDriverTitle,
                    icon = R.drawable.icon_call_driver,
                    action = "call-driver",
                )
            )
        }

        // A missing "mostra_chat" config counts as enabled; a present value is true only when it
        // reads "true", ignoring case.
        var chatEnabled = configService.getConfigWithName("mostra_chat")?.toBoolean() ?: true
        var chatAvailabilityStatus = mutableListOf<String>()

        configService.getConfigWithName("status_chat_liberado")?.let { status ->
            if (status.isNotEmpty()) {
                // For "2,3" a ride in status 3 matches "3" and gets the chat option; spaces are
                // not trimmed, so "2, 3" would list " 3", which matches nothing.
                chatAvailabilityStatus = status.split(",").toMutableList()
            }
        }
        // With no configured statuses the chat is available in every status
        if (chatEnabled) {
            if (chatAvailabilityStatus.isEmpty() || chatAvailabilityStatus.contains(
                    solicitationService.rideInfo.cdStatus.toString()
                )
            ) {
                options.add(
                    RideOption(
                        title = getString(R.string.chat),
                        icon = R.drawable.icon_chat,
                        action = "chat",
                    )
                )
            }
        }

        // No rating option in status 51; otherwise it is shown unless "avaliar_durante_corrida" is
        // present and not "true".
        if (solicitationService.rideInfo.cdStatus != 51) {
            var rateDuringRide =
                configService.getConfigWithName("avaliar_durante_corrida")?.toBoolean() ?: true
            if (rateDuringRide) {
                options.add(
                    RideOption(
                        title = getString(R.string.rate_this_ride),
                        icon = R.drawable.icon_review,
                        action = "rate-ride"
                    )
                )
            }

        }

        // Ride info is the one option added in every case.
        options.add(
            RideOption(
                title = getString(R.string.ride_info),
                icon = R.drawable.icon_info,
                action = "ride-info",
            )
        )

        // Sharing needs both a non-empty direct link and a status of 2, 3, 4 or 19.
        if (!solicitationService.rideInfo.dsCompartilharLinkDiretoEmAndamento.isNullOrEmpty()) {
            if (listOf(2, 3, 4, 19).contains(solicitationService.rideInfo.cdStatus)) {
                options.add(
                    RideOption(
                        title = getString(R.string.share_ride),
                        icon = R.drawable.icon_share_ride,
                        action = "share-ride",
                    )
                )
            }
        }

        // The invoice data option is offered only for payment methods 9 and 16.
        if (solicitationService.rideInfo.cdFormaPagamento in listOf(9, 16)) {
            options.add(
                RideOption(
                    title = getString(R.string.edit_invoice_data),
                    icon = R.drawable.icon_invoice_data,
                    action = "confirm-invoice-data",
                )
            )
        }

        // Cancelling is offered in every status except 4.
        if (solicitationService.rideInfo.cdStatus != 4) {
            options.add(
                RideOption(
                    title = getString(R.string.cancel_ride),
                    icon = R.drawable.icon_cancel_ride,
                    action = "cancel-ride",
                )
            )
        }

        binding.recyclerRideOptions.layoutManager = LinearLayoutManager(this)
        binding.recyclerRideOptions.adapter =
            (RideMoreOptionsAdapter(options) { option ->
                when (option.action) {
                    "chat" -> solicitationService.openChat(this)
                    "ride-info" -> solicitationService.openInfo(this)
                    "call-driver" -> {
                        // A missing "mecanismo_ligacao_telefonica" config counts as "app"; any
                        // other value hands the call to makeCallApi.
                        if ((configService.getConfigWithName("mecanismo_ligacao_telefonica")
                                ?: "app") == "app"
                        ) {
                            if (driverPhoneType == DriverPhoneVisibility.SHOW_CENTRAL) {
                                // Here any value of the key is enough, unlike the title choice in
                                // the list, which also reads whether it is "true".
                                if (configService.getConfigWithName("mostra_contato_central") != null) {
                                    solicitationService.contactCentral(this)
                                }
                            } else {
                                // When the permission is not yet granted no call starts here; it
                                // starts in onRequestPermissionsResult if the result for this same
                                // request code is a grant.
                                if (Utils.isPermissionGranted(
                                        this,
                                        Manifest.permission.CALL_PHONE,
                                        Constants.REQUEST_CALL_PHONE
                                    )
                                ) {
                                    solicitationService.startCall(this)
                                }
                            }
                        } else {
                            solicitationService.makeCallApi(this)
                        }
                    }

                    "confirm-invoice-data" -> {
                        // A new UserService is built for each tap from the activity's shared data
                        // manager and config service.
                        val userService = UserService(dataManager, configService)

                        // lifecycleScope ties the coroutine to this activity, so it is cancelled
                        // if the activity is destroyed.
                        lifecycleScope.launch {
                            userService.dialogConfirmInvoiceData(
                                this@RideMoreOptionsActivity,
                                paymentMethod = solicitationService.rideInfo.cdFormaPagamento
                            ) { resParams: ReturnModel ->
                                if (resParams.success) {
                                    Toast.makeText(
                                        this@RideMoreOptionsActivity,
                                        getString(R.string.operation_success),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    // On failure a toast appears only with a non-empty message; a
                                    // null or empty message shows nothing.
                                    if (resParams.message != null && resParams.message!!.isNotEmpty()) {
                                        Toast.makeText(
                                            this@RideMoreOptionsActivity,
                                            resParams.message,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }
                    }

                    "rate-ride" -> openRating()
                    "share-ride" -> {
                        solicitationService.shareRide(
                            this,
                            solicitationService.rideInfo.dsCompartilharLinkDiretoEmAndamento
                        )
                    }

                    "cancel-ride" -> {
                        solicitationService.checkCancel(this)
                    }

                    else -> {

                    }
                }
            })
    }

    /**
     * Up navigation is routed through the back dispatcher, so it behaves like pressing back.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    fun openRating() {
        // In status 1 rating is refused with a dialog and the rating screen is not opened.
        if (solicitationService.rideInfo.cdStatus == 1) {
            val title = resources.getString(R.string.attention)
            val message = resources.getString(R.string.wait_driver)

            Utils.showBasicDialog(this, title, message) {}

            return
        }

        val idSolicitation = solicitationService.currentIdRide.toInt()
        val intent = Intent(this, RatingActivity::class.java)
        // RatingActivity receives the ride id under the "idRide" key as an Int.
        intent.putExtra("idRide", idSolicitation)
        startActivity(intent)
    }
}
