/*
 * Starts a foreground notification and then refreshes weather data for the current area.
 * onStartCommand reads the current area once and reads the cached weather JSON for that area from
 * MMKV. It uses this cache to build the foreground notification, to redraw the widgets and to
 * repost that notification. It then sends a network request whose callback receives the same area,
 * so fresh data is fetched after the cached data is shown. Nothing is kept in fields, so each
 * start command repeats the whole sequence.
 */
package com.lanberia.library_weather.appwidget.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.sdkinit.SdkInitApplication
import base.util.JsonUtil
import app.weather.AppConfig
import app.weather.city.repository.AreaRepository
import app.lib.weather.api.WeatherApi
import app.notification.LunarNotifier
import app.notification.PlaceholderNotifier
import app.notification.WeatherNotifier
import app.weather.city.WidgetWeatherCallback as WeatherCallback
import app.widget.update.WidgetRefresher
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.tencent.mmkv.MMKV

/**
 * Unbound started service, so onBind returns null and the work happens on each onStartCommand
 * call.
 */
class AppWidgetService : Service() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val fullName = AreaRepository.getCurrentArea()
        // Only on API 26 and later is a foreground notification posted here. On older versions the
        // method goes straight to the cache read and the network request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppConfig.isWeatherApp) {
                var notification: Notification? = null
                if (fullName != null) {
                    val areaFullName = fullName.areaFullName
                    if (areaFullName != null) {
                        // The cache key is the area's full name followed by a fixed suffix, so
                        // each area has its own cached weather entry.
                        val cacheKey = areaFullName + "_cache_key_weather_notification_widget"
                        // Any MMKV read failure is printed and treated the same as an absent cache
                        // entry.
                        val cache = try {
                            MMKV.defaultMMKV().decodeString(cacheKey, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                        val weather = if (cache.isNullOrEmpty()) {
                            null
                        } else {
                            JsonUtil.fromJson(cache, DTOWidgetAndNotificationWeather::class.java)
                        }
                        if (weather != null) {
                            notification = WeatherNotifier()
                                .buildWeatherNotification(fullName, weather, 1000)
                        }
                    }
                }
                // With no area, no name, no cache or unparsable JSON, a placeholder notification
                // with the same id 1000 is used so the service still goes foreground.
                if (notification == null) {
                    notification = PlaceholderNotifier().buildPlaceholderNotification(1000)
                }

                if (notification != null) {
                    // 启动前台服务
                    startForeground(1000, notification)
                }
            } else {
                // Builds without the weather app flag use a lunar notification under the separate
                // id 2000.
                val notification = LunarNotifier().buildLunarNotification(2000)
                if (notification != null) {
                    startForeground(2000, notification)
                }
            }
        }

        // The cache is read again here outside the SDK check, so widgets refresh on every API
        // level.
        val areaFullName = fullName?.areaFullName
        val weather = if (areaFullName != null) {
            val cacheKey = areaFullName + "_cache_key_weather_notification_widget"
            val cache = try {
                MMKV.defaultMMKV().decodeString(cacheKey, null)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (cache.isNullOrEmpty()) {
                null
            } else {
                JsonUtil.fromJson(cache, DTOWidgetAndNotificationWeather::class.java)
            }
        } else {
            null
        }

        // Widgets and the notification are updated only when both the area and its cached weather
        // exist.
        if (weather != null && fullName != null) {
            WidgetRefresher.refreshWidgets(fullName, weather)
            if (AppConfig.isWeatherApp) {
                // The current area is fetched again and compared with equals, so the notification
                // is reposted only if the area is unchanged.
                val currentArea = AreaRepository.getCurrentArea()
                if (currentArea != null && fullName == currentArea) {
                    val notification = WeatherNotifier().buildWeatherNotification(fullName, weather, 1000)
                    try {
                        // A null application instance makes the non-null cast throw, and the catch
                        // then skips posting.
                        val notificationManager =
                            SdkInitApplication.instance?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(1000, notification)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        if (fullName != null) {
            // The area is converted into request parameters, and the callback gets the same area
            // to apply the fetched result.
            val httpMap = fullName.convertHttpMap()
            WeatherApi.instance.fetchWidgetWeather(httpMap).enqueue(WeatherCallback(fullName))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
