/*
 * Builds a custom-layout almanac notification for today. It fills a RemoteViews with the lunar
 * date, lunar year and zodiac from AlmanacRepository and the yi and ji lists from LunarCalendar.
 * It then hands the views to a LunarChannelBuilder with a decorated style and a content intent
 * made by the router.
 */
package app.notification

import android.app.Notification
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.router.AppRouter
import app.router.city.DefaultCityRouter
import app.sdkinit.SdkInitApplication
import calendar.almanac.AlmanacRepository
import calendar.lunar.LunarCalendar
import com.lanberia.library_weather.R
import java.util.Calendar

class LunarNotifier {

    /**
     * 万年历通知
     */
    fun buildLunarNotification(notificationId: Int): Notification? {
        // 获取包名
        val packageName = try {
            // packageName is null when there is no application instance or when the package lookup
            // throws.
            SdkInitApplication.instance?.let { app ->
                app.packageManager?.getPackageInfo(app.packageName, 0)?.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val layoutResId = R.layout.notification_lunar

        // RemoteViews 负责其视图填充与更新
        val remoteViews = RemoteViews(packageName, layoutResId)

        val lunarDate = AlmanacRepository.getInstance().buildLunarDate(Calendar.getInstance())

        // 农历
        remoteViews.setTextViewText(R.id.tv_lunar, lunarDate.lunarDate)
        // 农历年与生肖
        val builder = StringBuilder()
        // Each part is added only when present, so year X with zodiac Y gives "X年[Y] " with a
        // trailing space, and neither part gives an empty string that clears the text.
        if (lunarDate.lunarYear != null) {
            builder.append(lunarDate.lunarYear).append("年")
        }
        if (lunarDate.zodiac != null) {
            builder.append("[").append(lunarDate.zodiac).append("]").append(" ")
        }
        remoteViews.setTextViewText(R.id.tv_lunar_date, builder.toString())

        // Update the RemoteViews with new content.
        val date = Calendar.getInstance().time
        val calendar = LunarCalendar(date)
        // 宜
        val listYi: List<String?> = calendar.getYiList()
        var yi = ""
        listYi.let {
            var i = 0
            // Joins entries with single spaces; a null entry adds no text but still gets its
            // separator, so ["a", null, "b"] becomes "a  b" with two spaces, and an empty list
            // gives an empty string.
            for (str in listYi) {
                if (str != null) {
                    yi = yi + str
                }
                if (i != listYi.size - 1) {
                    yi = "$yi "
                }
                i++
            }
        }
        // 忌
        val ji = StringBuilder()
        val listJi: List<String?> = calendar.getJiList()
        listJi.let {
            var i = 0
            // Same join as the yi list, built with a StringBuilder instead of string
            // concatenation.
            for (str in listJi) {
                if (str != null) {
                    ji.append(str)
                }
                if (i != listJi.size - 1) {
                    ji.append(" ")
                }
                i++
            }
        }

        remoteViews.setTextViewText(R.id.tv_yi, yi)
        remoteViews.setTextViewText(R.id.tv_ji, ji.toString())

        // Build notification with RemoteViews.
        val builder1 = SdkInitApplication.instance?.let { application ->
            LunarChannelBuilder(application).apply {
                setContent(remoteViews)
                // Tapping leaves the notification in place, and with setOngoing(false) below the
                // user can still swipe it away.
                setAutoCancel(false)
                setShowWhen(true)
                setWhen(System.currentTimeMillis())
                setSmallIcon(com.jimi.cjbweather.R.mipmap.ic_launcher)
                setColor(SdkInitApplication.instance?.let {
                    ContextCompat.getColor(it, R.color.base_app_blue)
                } ?: 0)

                setOngoing(false)

                // 增加DecoratedCustomViewStyle
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                // 默认点击意图
                val router = AppRouter.cityRouter ?: DefaultCityRouter()
                // Falls back to DefaultCityRouter when no city router is registered, and passes
                // "from_notification" to whichever router is used.
                val messageIntent = router.createIntent(SdkInitApplication.instance, "from_notification")
                setContentIntent(messageIntent)
            }
        }
         // Null when the application instance is missing, in which case the caller has nothing to
         // post.
         return builder1?.build()
    }

}
