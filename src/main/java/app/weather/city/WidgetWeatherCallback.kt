/*
 * Handles a successful widget-and-notification weather response for one area. It caches the data
 * as JSON in MMKV. In the weather app it also posts the weather notification when the area is the
 * current city. Finally it refreshes the widgets.
 */
package app.weather.city

import android.app.NotificationManager
import android.content.Context
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV
import app.sdkinit.SdkInitApplication
import app.widget.update.WidgetRefresher
import app.notification.WeatherNotifier
import app.weather.city.repository.AreaRepository
import app.modules.common.http.callback.ApiCallback
import base.util.JsonUtil
import app.weather.AppConfig
import retrofit2.Call
import retrofit2.Response

class WidgetWeatherCallback(private val areaEntity: AreaEntity?) : ApiCallback() {
    override fun onSuccess(body: Any?, code: Int, msg: String?) {
        val data = body as DTOWidgetAndNotificationWeather?
        areaEntity?.areaFullName?.run {
            if (data != null) {
                val dtoJson = JsonUtil.toJson(data)
                if (!dtoJson.isNullOrEmpty()) {
                    // The key comes from the area's full name, so each area keeps one cached entry
                    // that every success overwrites. Nothing is cached when the name or the data
                    // is null.
                    val cacheKey = "${this}_cache_key_weather_notification_widget"
                    MMKV.defaultMMKV().encode(cacheKey, dtoJson)
                }
            }
        }


        if (AppConfig.is_weather_app) {
            // 当前城市
            val currentArea = AreaRepository.currentArea()
            if (currentArea != null && areaEntity != null && areaEntity == currentArea && data != null) {
                // Posting under the same fixed id each time replaces the earlier weather
                // notification instead of adding another one.
                val id = 1000
                val notifier = WeatherNotifier()
                val notification = notifier.buildWeatherNotification(areaEntity, data, id)
                // A null system service fails the cast inside the try. The exception is only
                // printed, and the widget refresh still runs.
                try {
                    (SdkInitApplication.instance?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                        notify(id, notification)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs on every success, even when data or areaEntity is null.
        WidgetRefresher.refreshWidgets(areaEntity, data)
    }

    override fun onFailure(call: Call<*>, t: Throwable) {
    }

    override fun onResponse(response: Response<*>) {
    }
}
