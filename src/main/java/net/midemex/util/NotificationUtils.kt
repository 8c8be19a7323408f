package net.midemex.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import net.midemex.R

/**
 * Shows a push that arrived while the app was in the background.
 */
object NotificationUtils {

    private const val CHANNEL_ID = "push"

    /**
     * Title and body come from the push data; a tap opens the app from its launcher screen. Pushes
     * for one ride (same "id") replace each other.
     */
    fun showNotificationWithPushMapper(ctx: Context, data: Map<String, String>) {
        val manager = NotificationManagerCompat.from(ctx)
        // Channels exist only from API 26. Creating one that already exists keeps the importance
        // the user chose and only updates its name, so running this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }

        // Null when the package has no launcher activity; the notification is then shown with no
        // tap action.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val tap = launch?.let {
            // With request code 0 and the same launch intent, every push shares one PendingIntent,
            // and UPDATE_CURRENT refreshes it. Apps targeting API 31+ must state mutability, hence
            // IMMUTABLE.
            PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        val notification = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setStyle(NotificationCompat.BigTextStyle().bigText(data["body"]))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()

        // Skipped when the user turned notifications off or, on API 33+, never allowed them.
        if (manager.areNotificationsEnabled()) {
            // A missing or non-numeric id falls back to 0, so all such pushes share one slot and
            // replace each other.
            manager.notify(data["id"]?.toIntOrNull() ?: 0, notification)
        }
    }
}
