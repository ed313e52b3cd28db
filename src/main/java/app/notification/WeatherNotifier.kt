/*
 * Builds the live weather notification by filling a RemoteViews with the city name, current
 * weather, AQI icon, today's range and a voice button, then wrapping it in a
 * WeatherChannelBuilder. Null inputs leave their views at layout defaults. The voice views start
 * WeatherTTSpeechService via buildVoicePendingIntent. Views reflect data and VoiceState only at
 * build time, so the notification must be rebuilt to change.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.router.AppRouter
import app.router.city.DefaultCityRouter
import app.sdkinit.SdkInitApplication
import app.core.weather.voice.VoiceState
import app.weather.icon.WeatherIcons
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.nofitication.WeatherTTSpeechService
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * 天气通知
 */
class WeatherNotifier {

    /**
     * 天气通知
     * Build a notification based on the provided parameters
     */
    fun buildWeatherNotification(areaEntity: AreaEntity?, data: DTOWidgetAndNotificationWeather?, notificationId: Int): Notification? {
        // 获取包名
        val packageName = try {
            SdkInitApplication.instance?.let { app ->
                app.packageManager?.getPackageInfo(app.packageName, 0)?.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val layoutResId = R.layout.notification_weather

        // RemoteViews 负责其视图填充与更新
        val remoteViews = RemoteViews(packageName, layoutResId)

        // — 城市名称
        areaEntity?.let { areaEntity ->
            if (!areaEntity.direction.isNullOrEmpty()) {
                // Picks the first non-empty value of direction, city and areaName; if all are
                // empty, the city text stays as the layout sets it.
                remoteViews.setTextViewText(R.id.tv_city, areaEntity.direction)
            } else if (!areaEntity.city.isNullOrEmpty()) {
                remoteViews.setTextViewText(R.id.tv_city, areaEntity.city)
            } else if (!areaEntity.areaName.isNullOrEmpty()) {
                remoteViews.setTextViewText(R.id.tv_city, areaEntity.areaName)
            }
        }

        // — 实时天气信息
        data?.weatherRealTime?.let {
            val weatherCode = it.weatherCode
            remoteViews.setImageViewResource(R.id.img_weather_icon, WeatherIcons.getWeatherIcon(weatherCode))
            // If temperature is fractional, toInt() drops the fraction toward zero, so 23.7 shows
            // as "23°" and -0.6 as "0°".
            remoteViews.setTextViewText(R.id.tv_temp_now, "${it.temperature.toInt()}°")
            it.weatherText?.let { weatherText ->
                remoteViews.setTextViewText(R.id.tv_weather, weatherText)
            }
            // AQI 图标
            remoteViews.setImageViewResource(R.id.img_aqi, when {
                // Upper bounds are inclusive and checked in order: 50 picks the first icon, 120
                // the third, and anything above 500 the seventh; negative values share the first
                // icon with 0 to 50.
                it.aqi < 0 -> R.mipmap.ic_notification_aqi_1
                it.aqi <= 50 -> R.mipmap.ic_notification_aqi_1
                it.aqi <= 100 -> R.mipmap.ic_notification_aqi_2
                it.aqi <= 150 -> R.mipmap.ic_notification_aqi_3
                it.aqi <= 200 -> R.mipmap.ic_notification_aqi_4
                it.aqi <= 300 -> R.mipmap.ic_notification_aqi_5
                it.aqi <= 500 -> R.mipmap.ic_notification_aqi_6
                else -> R.mipmap.ic_notification_aqi_7
            })
        }

        // — 语音播放状态
        val isVoiceOn = VoiceState.isSpeaking
        // Exactly one of the two voice views is visible at a time, and both get the same click
        // intent below, so a tap works in either state.
        if (isVoiceOn) {
            remoteViews.setViewVisibility(R.id.linear_voice_anim, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.linear_voice, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.linear_voice_anim, View.GONE)
            remoteViews.setViewVisibility(R.id.linear_voice, View.VISIBLE)
        }

        // — 今日温度区间
        if (data != null) {
            if (data.weatherToday != null) {
                // Shows low then high, so 18 and 27 give "18~27°"; without weatherToday the range
                // text keeps its layout default.
                val tempLow = data.weatherToday!!.tempLow.toInt()
                val tempHigh = data.weatherToday!!.tempHigh.toInt()
                remoteViews.setTextViewText(R.id.tv_temp_day, "${tempLow}~${tempHigh}°")
            }
        }

        // 语音按钮点击事件
        SdkInitApplication.instance?.let { applications ->
            remoteViews.setOnClickPendingIntent(R.id.linear_voice_anim, buildVoicePendingIntent(applications))
            // Both calls build the same request code and intent, so they resolve to one
            // PendingIntent.
            remoteViews.setOnClickPendingIntent(R.id.linear_voice, buildVoicePendingIntent(applications))
        }

        // Build notification with RemoteViews.
        val builder = SdkInitApplication.instance?.let { applications ->
            WeatherChannelBuilder(applications).apply {
                setContent(remoteViews)
                // With no auto-cancel and setOngoing(false), the notification stays after a tap,
                // but the user can still swipe it away.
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
                val messageIntent = router.createIntent(SdkInitApplication.instance, "from_notification")
                setContentIntent(messageIntent)
            }
        }
        return builder?.build()
    }

    /**
     * 构建语音服务的 PendingIntent
     */
    fun buildVoicePendingIntent(context: Context): PendingIntent {
        // The action "action_notification" reaches WeatherTTSpeechService in its start intent.
        val messageIntent = Intent(context, WeatherTTSpeechService::class.java)
        messageIntent.action = "action_notification"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the service is started as a foreground service, so it must call
            // startForeground soon after starting or the system stops it. The fixed request code
            // 10000 with FLAG_UPDATE_CURRENT reuses one PendingIntent across builds.
            PendingIntent.getForegroundService(context, 10000, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            // Below O a plain service start is used, since background start limits do not apply
            // there.
            PendingIntent.getService(
                context, 10000, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

}
