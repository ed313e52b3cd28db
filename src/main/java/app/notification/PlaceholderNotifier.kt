/*
 * Builds a notification from the placeholder layout with no views filled in. It posts through the
 * weather channel builder with a weather icon and colour, and returns null when the application
 * instance is missing.
 */
package app.notification

import android.app.Notification
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.router.AppRouter
import app.router.city.DefaultCityRouter
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.R

class PlaceholderNotifier {

    /**
     * 占位通知
     */
    fun buildPlaceholderNotification(notificationId: Int): Notification? {
        // 获取包名
        val packageName = try {
            // Falls back to null when there is no application instance or the package lookup
            // throws.
            SdkInitApplication.instance?.let { app ->
                app.packageManager?.getPackageInfo(app.packageName, 0)?.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val layoutResId = R.layout.notification_place_holder

        // RemoteViews 负责其视图填充与更新
        val remoteViews = RemoteViews(packageName, layoutResId)
        return SdkInitApplication.instance?.let { applications ->
            WeatherChannelBuilder(applications).apply {
                setContent(remoteViews)
                // Unlike the other notifiers, this one auto-cancels and sets no decorated style,
                // so tapping opens the city router's intent and then removes the notification.
                setAutoCancel(true)
                setShowWhen(true)
                setWhen(System.currentTimeMillis())
                setSmallIcon(R.mipmap.w_d_cloudy)
                setColor(SdkInitApplication.instance?.let {
                    ContextCompat.getColor(it, R.color.app_blue_bg)
                } ?: 0)

                // 默认点击意图
                val router = AppRouter.cityRouter ?: DefaultCityRouter()
                val messageIntent = router.createIntent(SdkInitApplication.instance, "from_notification")
                setContentIntent(messageIntent)
            }
        }?.build()
    }
}
