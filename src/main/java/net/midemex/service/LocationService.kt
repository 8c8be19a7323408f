package net.midemex.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.enums.LocationAccuracy

/**
 * Answers the backend's request for the passenger's position (push status 1000): takes one fix,
 * sends it for the ride in the "rideId" extra and stops.
 */
class LocationService : Service() {

    private val TAG = "TAG_LOCATION_SERVICE"

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must go foreground at once, even when it
        // has nothing to do.
        goForeground()

        val rideId = intent?.getStringExtra("rideId")
        // A start without this action or without a ride id only brings the notification up and
        // stops.
        if (intent?.action != "REQUEST_LOCATION" || rideId == null) {
            // stopSelf(startId) stops the service only if no later start is pending, so a newer
            // request keeps running.
            stopSelf(startId)
            // START_NOT_STICKY keeps the system from restarting the service later with a null
            // intent.
            return START_NOT_STICKY
        }

        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Falls back to the network provider even when it is off too; a disabled provider gives a
        // null location below.
        val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER
        else LocationManager.NETWORK_PROVIDER
        try {
            // No cancellation signal, so the request runs until it yields a fix or null; the
            // callback runs on the main thread.
            LocationManagerCompat.getCurrentLocation(manager, provider, null as CancellationSignal?, ContextCompat.getMainExecutor(this)) { location ->
                if (location == null) {
                    Log.w(TAG, "Sem localização para a corrida $rideId")
                    stopSelf(startId)
                } else {
                    reply(rideId, location, startId)
                }
            }
        } catch (e: SecurityException) {
            // The permission can be withdrawn between the push check and this point.
            Log.w(TAG, e.message.toString())
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun reply(rideId: String, location: Location, startId: Int) {
        val solicitationService = (application as MvpApp).solicitationService
        solicitationService.replyPositionRequest(this, rideId, location.latitude, location.longitude, accuracyOf(location)) { result ->
            Log.d(TAG, "replyPositionRequest: ${result.success} ${result.message}")
            stopSelf(startId)
        }
    }

    /**
     * The backend only knows three grades; a fix within 20 m is good, within 100 m medium, and
     * anything coarser, or with no accuracy at all, bad.
     */
    private fun accuracyOf(location: Location): LocationAccuracy = when {
        // Examples: 15 m and 20 m are GOOD, 50 m and 100 m MEDIUM, 150 m BAD.
        !location.hasAccuracy() || location.accuracy > 100f -> LocationAccuracy.BAD
        location.accuracy > 20f -> LocationAccuracy.MEDIUM
        else -> LocationAccuracy.GOOD
    }

    private fun goForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // The location type must be among the foreground service types the manifest declares for
        // this service.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    }

    companion object {
        private const val CHANNEL_ID = "location"
        private const val NOTIFICATION_ID = 1000
    }
}
