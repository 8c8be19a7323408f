/*
 * Starts the app from the splash screen by waiting for the configuration service's initial
 * parameters, then asking for one permission at a time before routing to terms of use, welcome or
 * main. Readiness comes either at once through configService.isReady() or later as a local
 * broadcast, and both paths lead to checkGrantedPermissions. Each permission screen reports back
 * through onActivityResult, which calls checkGrantedPermissions again, so the flow repeats until
 * nothing is pending. The DataManager flags record which requests were already made, and that is
 * what moves the sequence forward.
 */
package net.midemex.ui.splash

import android.Manifest
import android.app.ComponentCaller
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.ConfirmDialog
import net.midemex.data.DataManager
import net.midemex.databinding.ActivitySplashBinding
import net.midemex.service.ConfigService
import net.midemex.ui.askPermission.AskPermission
import net.midemex.ui.main.MainActivity
import net.midemex.ui.termsOfUse.TermsOfUseActivity
import net.midemex.ui.welcome.WelcomeActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

class SplashScreenActivity : AppCompatActivity(), SplashMvpView {

    lateinit var binding: ActivitySplashBinding
    private lateinit var configService: ConfigService
    private lateinit var dataManager: DataManager

    /**
     * One receiver handles both the loaded and the failed actions; it is registered twice below,
     * once per action filter.
     */
    private lateinit var configReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        Log.d("testando", "on create splash")

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService

        configReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    when (intent.action) {
                        Constants.INIT_PARAMS_LOADED_RECEIVER -> {
                            // Unregistering on success keeps a later loaded broadcast from
                            // starting the permission flow a second time. The failure branch
                            // leaves the receiver in place so that the outcome of a retry can
                            // still be received.
                            LocalBroadcastManager.getInstance(applicationContext)
                                .unregisterReceiver(configReceiver)
                            checkGrantedPermissions()
                        }

                        Constants.INIT_PARAMS_LOADED_FAIL_RECEIVER -> {
                            val dialog = ConfirmDialog.newInstance(
                                getString(R.string.attention),
                                getString(R.string.failed_loading_settings),
                                getString(R.string.yes),
                                getString(R.string.no)
                            )
                            // A retry asks the service to load again; the receiver is still
                            // registered, so the result comes back through this same receiver.
                            dialog.onPositive = {
                                configService.reInit()
                            }
                            // Declining only hides the loading card and leaves the user on the
                            // splash screen with no further navigation.
                            dialog.onNegative = {
                                binding.cardLoading.visibility = View.GONE
                            }
                            dialog.show(supportFragmentManager, "ok_dialog")
                        }
                    }

                }
            }
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
                configReceiver,
                IntentFilter(Constants.INIT_PARAMS_LOADED_RECEIVER)
            )
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
                configReceiver,
                IntentFilter(Constants.INIT_PARAMS_LOADED_FAIL_RECEIVER)
            )
        // Covers parameters that finished loading before this activity registered, when no
        // broadcast would arrive for it.
        if (configService.isReady()) {
            checkGrantedPermissions()
        }

        // With edge-to-edge drawing the content extends under the system bars, so the card's
        // bottom margin is the bar height plus margin_big_1. For example, a 48 px navigation bar
        // and a 32 px dimension give an 80 px margin. Returning the insets unconsumed lets other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val cardLoading = binding.cardLoading
            val params = cardLoading.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = systemBars.bottom + resources.getDimensionPixelSize(R.dimen.margin_big_1)
            cardLoading.layoutParams = params
            insets
        }
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        Log.d("testando", "new intent splash")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AskPermission returns an "accepted" boolean in its extras. Acceptance re-runs the check
        // to move on to the next pending permission. A refusal or missing data shows a dialog
        // whose callback re-runs the same check, so the user is asked again.
        if (requestCode == Constants.REQUEST_PERMISSION) {
            if (data != null && data.extras != null) {
                if (data.extras!!.getBoolean("accepted")) {
                    checkGrantedPermissions()
                } else {
                    Utils
                        .showBasicDialog(
                            this,
                            getString(R.string.attention),
                            getString(R.string.permission_required),
                        ) { checkGrantedPermissions() }
                }
            } else {
                Utils
                    .showBasicDialog(
                        this,
                        getString(R.string.attention),
                        getString(R.string.operation_failed),
                    ) { checkGrantedPermissions() }
            }
        }
    }

    /**
     * Both navigation methods call finish(), so pressing back afterwards does not return to the
     * splash screen.
     */
    override fun openWelcomeActivity() {
        val intent = Intent(this, WelcomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun openAskPermission(type: String) {
        val intent = Intent(this, AskPermission::class.java)
        intent.putExtra("type", type)
        // The result returns through onActivityResult under Constants.REQUEST_PERMISSION.
        startActivityForResult(intent, Constants.REQUEST_PERMISSION)
    }

    /**
     * Removes the receiver in case the activity ends before a successful load has unregistered it.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(configReceiver)
        super.onDestroy()
    }

    private fun openTermsOfUseActivity() {
        // Marks location as requested before the activity leaves for the terms screen.
        dataManager.setRequestedLocation(true)
        startActivity(Intent(this, TermsOfUseActivity::class.java))
        finish()
    }

    /**
     * Picks the first permission not yet requested, in this order: location, then phone, then the
     * background-location step on Android 10 (Q) and above, then notifications above Android 12
     * (S). An empty type means nothing is pending. Below Q, the type stays empty once phone has
     * been requested.
     */
    fun checkGrantedPermissions() {
        var permissionType: String = ""
        if (dataManager.getRequestedLocation() == false) {
            permissionType = "location"
        } else if (dataManager.getRequestedPhone() == false) {
            permissionType = "phone"
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The background-location step only sets its flag and recurses without asking for
            // anything itself. The early return stops this pass from routing a second time,
            // because the recursive call has already routed. Example on API 33 with location and
            // phone done: the flag is set, and the second pass finds notifications unrequested and
            // opens AskPermission with "notification".
            if (dataManager.requestedLocationBackground == false) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    dataManager.requestedLocationBackground = true
                    checkGrantedPermissions()
                } else {
                    dataManager.requestedLocationBackground = true
                    checkGrantedPermissions()
                }
                return
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S && dataManager.getRequestedNotification() == false) {
                permissionType = "notification"
            } else {
                permissionType = ""
            }
        }

        // When nothing is pending, the terms-of-use flag comes first. Otherwise a stored login id
        // chooses between main and welcome, and a null or empty id counts as logged out.
        if ((permissionType == "" && dataManager.getSeeTermsOfUse() == true)) {
            openTermsOfUseActivity()
        } else if (permissionType != "") {
            openAskPermission(permissionType)
        } else {
            if (dataManager.loginModel.id.isNullOrEmpty()) {
                openWelcomeActivity()
            } else {
                openMainActivity()
            }
        }
    }
}
