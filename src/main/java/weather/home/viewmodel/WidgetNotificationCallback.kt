/*
 * Handles the widget and notification weather response for one area. It caches the body as JSON in
 * MMKV under an area-specific key. When the app is the weather app and the area equals the current
 * area, it rebuilds the notification. It then hands the data to WidgetRefresher. Failures do
 * nothing, so earlier cache entries and widgets stay as they were.
 */
package weather.home.viewmodel

import android.app.NotificationManager
import android.content.Context
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV
import app.notification.WeatherNotifier
import app.sdkinit.SdkInitApplication
import app.weather.city.repository.AreaRepository
import app.widget.update.WidgetRefresher
import app.modules.common.http.callback.ApiCallback
import base.util.JsonUtil
import app.weather.AppConfig
import retrofit2.Response
import retrofit2.Call

class WidgetNotificationCallback(val area: AreaEntity?) : ApiCallback() {

    override fun onSuccess(t: Any?, errorCode: Int, toastText: String?) {
        val weatherWidgetAndNotify = t as DTOWidgetAndNotificationWeather?

        // 缓存小组件和通知的数据
        if (area != null) {
            val areaFullName = area.areaFullName
            if (areaFullName != null && weatherWidgetAndNotify != null) {
                val weatherJson = JsonUtil.toJson(weatherWidgetAndNotify)
                if (!weatherJson.isNullOrEmpty()) {
                    // For example, Hangzhou becomes
                    // Hangzhou_cache_key_weather_notification_widget, a key kept apart from the
                    // home weather cache.
                    val weatherWidgetAndNotifyCacheKey =
                        areaFullName + "_cache_key_weather_notification_widget"
                    val mmkv = MMKV.defaultMMKV()
                    if (weatherJson != null) {
                        mmkv.encode(weatherWidgetAndNotifyCacheKey, weatherJson)
                    } else {
                        mmkv.remove(weatherWidgetAndNotifyCacheKey)
                    }
                }
            }
        }

        // 通知栏
        if (AppConfig.is_weather_app) {
            val mArea = area
            val currentArea = AreaRepository.currentArea()
            // Only the current area, compared with AreaEntity's equals, drives the notification.
            // Other areas are still cached and passed to the widget refresh.
            if (mArea != null &&
                    currentArea != null &&
                    mArea == currentArea &&
                    weatherWidgetAndNotify != null
            ) {
                val notifier = WeatherNotifier()
                // The builder receives 1000, and the same value is the notify id. Each call
                // therefore replaces one notification instead of adding another.
                val notification = notifier.buildWeatherNotification(mArea, weatherWidgetAndNotify, 1000)
                try {
                    val context = SdkInitApplication.instance
                    // A null context makes this cast throw. The catch below swallows that along
                    // with any notify error.
                    val nm = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.notify(1000, notification)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Runs on every success, even when the area or the decoded body is null.
        WidgetRefresher.refreshWidgets(area, weatherWidgetAndNotify)
    }

    override fun onFailure(call: Call<*>, t: Throwable) {}

    override fun onResponse(response: Response<*>) {}
}
