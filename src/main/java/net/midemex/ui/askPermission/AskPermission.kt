/*
 * Explains one runtime permission chosen by the "type" extra, asks for it when the button is
 * tapped, and answers the caller with an "accepted" flag. onCreate sets the permission array, the
 * request code and the texts, and finishes at once if nothing is left to ask. The system's answer
 * comes back through onRequestPermissionsResult, which matches the request code and then calls
 * finishAsked. finishAsked is the only exit: it records in DataManager that this type was asked
 * and sets the result.
 */
package net.midemex.ui.askPermission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityAskPermissionBinding
import net.midemex.util.Constants

/**
 * One step of the splash's permission walk: explains the permission named by the extra "type"
 * (location, phone, notification), asks for it and answers "accepted".
 */
class AskPermission : AppCompatActivity() {

    lateinit var binding: ActivityAskPermissionBinding
    private lateinit var dataManager: DataManager
    /**
     * Stays "" when the extra is missing or unknown. No branch below then matches, permissions
     * stays empty, and the screen ends at once with accepted true and nothing recorded.
     */
    private var type = ""
    /**
     * An empty array means there is nothing to ask, because `all` over no elements is true.
     */
    private var permissions = arrayOf<String>()
    private var requestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAskPermissionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        type = intent.getStringExtra("type") ?: ""

        when (type) {
            "location" -> {
                permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                requestCode = Constants.REQUEST_LOCATION_FOREGROUND
                binding.txtTitle.text = getString(R.string.permission_location_title)
                binding.txtMessage.text = getString(R.string.permission_location_text)
            }
            "phone" -> {
                permissions = arrayOf(Manifest.permission.CALL_PHONE)
                requestCode = Constants.REQUEST_CALL_PHONE
                binding.txtTitle.text = getString(R.string.permission_phone_title)
                binding.txtMessage.text = getString(R.string.permission_phone_text)
            }
            "notification" -> {
                // Before API 33 notifications need no runtime permission, so there is nothing to ask.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                }
                requestCode = Constants.REQUEST_NOTIFICATION
                binding.txtTitle.text = getString(R.string.permission_notification_title)
                binding.txtMessage.text = getString(R.string.permission_notification_text)
            }
        }

        // Checked before the button is wired. Both "already granted" and "nothing to ask"
        // (notification below API 33) end here with accepted true. If fine location is granted but
        // coarse is not, the check fails and the screen stays.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            finishAsked(true)
            return
        }

        binding.btnAllow.setOnClickListener {
            // Asks for the whole array under this type's code. The answer arrives in
            // onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the answer to this screen's own request code finishes the step. Any other code is
        // left to super.
        if (requestCode == this.requestCode) {
            // An empty grantResults, as when the request is interrupted, counts as refused. For
            // location, fine and coarse must both be granted to count as accepted.
            finishAsked(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    /**
     * The step counts as done whatever the answer; otherwise the splash would ask the same
     * permission again forever. A refusal only makes the splash warn before moving on.
     */
    private fun finishAsked(accepted: Boolean) {
        when (type) {
            "location" -> dataManager.setRequestedLocation(true)
            "phone" -> dataManager.setRequestedPhone(true)
            "notification" -> dataManager.setRequestedNotification(true)
        }
        // RESULT_OK is set for both outcomes, so the caller must read the "accepted" extra to tell
        // a grant from a refusal.
        setResult(RESULT_OK, Intent().putExtra("accepted", accepted))
        finish()
    }
}
