/*
 * Follows the same pattern as the lunar builder but for a separate weather channel ID.
 * Constructing the builder registers that channel on Android O and later with default importance,
 * badge and lights, and with neither vibration nor sound.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

class WeatherChannelBuilder(context: Context) : NotificationCompat.Builder(context, "com.jimi.cjbweather.weather") {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationChannel = NotificationChannel(
                    "com.jimi.cjbweather.weather", "天气通知",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.setShowBadge(true)
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(false)
                notificationChannel.setSound(null, null)
                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Re-creating a channel whose ID already exists does not reset its sound,
                // vibration or light settings, so edits above only reach devices where the channel
                // is new.
                manager.createNotificationChannel(notificationChannel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
