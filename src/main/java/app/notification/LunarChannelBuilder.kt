/*
 * Provides a NotificationCompat builder tied to one fixed channel ID and, on Android O and later,
 * registers that channel while the builder is being constructed, so every notification built from
 * it has a channel to post to.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * The ID given to the superclass must match the ID created in init, because only that channel gets
 * the settings below.
 */
class LunarChannelBuilder(context: Context) : NotificationCompat.Builder(context, "com.jimi.cjbweather.wnl") {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationChannel = NotificationChannel(
                    "com.jimi.cjbweather.wnl", "万年历通知",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.setShowBadge(true)
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(false)
                notificationChannel.setSound(null, null)
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(notificationChannel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
