/*
 * Fills the 4×2 weather widget's cached RemoteViews and pushes them for one widget id. It writes
 * current conditions, a three-day forecast row (today, tomorrow, day after), the place name, the
 * voice-button state and a tinted background bitmap. The base constructor calls getLayoutId and
 * bindClickEvents before this class initializes. updateViews runs its steps in a fixed order on
 * the shared RemoteViews, and each data block is skipped when its part of the DTO is null.
 * updateWidget at the end always runs.
 */
package app.widget.render

import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.view.View
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.appwidget.provider.WeatherWidget42Provider
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV
import app.weather.icon.WeatherIcons
import app.core.weather.widget.WidgetBackgrounds
import app.core.weather.voice.VoiceState

/**
 * 4×2 桌面大号天气 Widget 的渲染实现。
 *
 * 负责把城市、实况天气、今日 / 明日 / 后日预报填充到缓存的 [remoteViews] 上。
 */
class Widget42Renderer(context: Context) : WidgetRenderer(context) {

    override fun getLayoutId(): Int = R.layout.widget_weather_42

    /**
     * Lets the base updateWidgetByComponent address every placed 4×2 instance at once.
     */
    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(
            context, WeatherWidget42Provider::class.java
        )
    }

    override fun bindClickEvents() {
        val ctx = context
        remoteViews?.let { views ->
            // 点击跳转
            val clickIntent = createClickIntent(ctx, "from_widget")
            // These are the 4×1 click targets plus linear_weather_day, so the forecast row also
            // opens the app. A null intent leaves all eight views without a click handler.
            if (clickIntent != null) {
                views.setOnClickPendingIntent(R.id.img_weather, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_weather, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_weather_temp, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_weather_city, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_time, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_date, clickIntent)
                views.setOnClickPendingIntent(R.id.img_refresh, clickIntent)
                views.setOnClickPendingIntent(R.id.linear_weather_day, clickIntent)
            }

            // 天气语音播放
            if (ctx != null) {
                // Built with a fixed request code and action, so this is the same PendingIntent
                // the 4×1 widget binds.
                val voiceIntent = createVoiceIntent(ctx)
                views.setOnClickPendingIntent(R.id.rel_voice_anim, voiceIntent)
                views.setOnClickPendingIntent(R.id.rel_voice, voiceIntent)
            }
        }
    }

    /**
     * 把天气数据填充到已缓存的 [remoteViews] 上，再交给父类 [updateWidget] 推送到屏幕。
     */
    fun updateViews(appWidgetId: Int, entity: AreaEntity?, weatherAndPush: DTOWidgetAndNotificationWeather?) {
        // 语音 是否播放处理
        // 表示开始播放中
        val isStartVoice = VoiceState.isVoiceActive

        // 显示实况天气信息
        val dtoWeatherReal = weatherAndPush?.weatherRealTime
        // A null real-time part leaves the description, temperature and icon without new values in
        // this pass, while the forecast blocks still fill.
        if (dtoWeatherReal != null) {
            // 有天气信息
            // 则显示

            // 天气描述
            if (!dtoWeatherReal.weatherText.isNullOrEmpty()) {
                // A null or empty description is not written.
                remoteViews?.setTextViewText(
                    R.id.tv_weather, dtoWeatherReal.weatherText
                )
            }

            // 温度
            remoteViews?.setTextViewText(
                R.id.tv_weather_temp, dtoWeatherReal.temperature.toInt().toString() + "°"
            )

            // 显示天气图标
            val weatherResId: Int = WeatherIcons.getIconResource(dtoWeatherReal.weatherCode)
            // Setting the icon is guarded, so a failure is logged and the forecast blocks still
            // run.
            try {
                remoteViews?.setImageViewResource(R.id.img_weather, weatherResId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 显示今日天气
        val dtoWeatherToday = weatherAndPush?.weatherToday
        // Each forecast day is written on its own as low~high, e.g. tempLow 12 and tempHigh 20
        // give "12~20°". A null day leaves its temperature and icon without new values.
        if (dtoWeatherToday != null) {
            val todayTemp =
                dtoWeatherToday.tempLow.toInt().toString() + "~" + dtoWeatherToday.tempHigh.toInt() + "°"
            remoteViews?.setTextViewText(
                R.id.tv_today_temp, todayTemp
            )

            // 显示天气图标
            val weatherResId: Int = WeatherIcons.getIconResource(dtoWeatherToday.weatherCode)
            // Icon failures are logged per day only, so the next day is still filled.
            try {
                remoteViews?.setImageViewResource(R.id.img_today, weatherResId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 显示明日天气
        val dtoWeatherTomorrow = weatherAndPush?.weatherTomorrow
        // Same pattern as today, written to the tomorrow views.
        if (dtoWeatherTomorrow != null) {
            // 显示温度~
            val tomorrowTemp =
                dtoWeatherTomorrow.tempLow.toInt().toString() + "~" + dtoWeatherTomorrow.tempHigh.toInt() + "°"
            remoteViews?.setTextViewText(
                R.id.tv_tomorrow_temp, tomorrowTemp
            )

            // 显示天气图标
            val weatherResId: Int = WeatherIcons.getIconResource(dtoWeatherTomorrow.weatherCode)
            try {
                remoteViews?.setImageViewResource(R.id.img_tomorrow, weatherResId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 显示后日天气
        val dtoWeatherAfterTomorrow = weatherAndPush?.weatherAfterTomorrow
        // Same pattern again for the third day, written to the after-tomorrow views.
        if (dtoWeatherAfterTomorrow != null) {
            // 显示温度
            val afterTomorrowTemp =
                dtoWeatherAfterTomorrow.tempLow.toInt().toString() + "~" + dtoWeatherAfterTomorrow.tempHigh.toInt() + "°"
            remoteViews?.setTextViewText(
                R.id.tv_after_tomorrow_temp, afterTomorrowTemp
            )

            // 显示天气图标
            val weatherResId: Int = WeatherIcons.getIconResource(dtoWeatherAfterTomorrow.weatherCode)
            try {
                remoteViews?.setImageViewResource(R.id.img_after_tomorrow, weatherResId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 显示城市
        if (entity != null) {
            // The first non-empty of direction, city and areaName is shown; with all three empty,
            // the label gets nothing new.
            if (!entity.direction.isNullOrEmpty()) {
                remoteViews?.setTextViewText(R.id.tv_weather_city, entity.direction)
            } else if (!entity.city.isNullOrEmpty()) {
                remoteViews?.setTextViewText(R.id.tv_weather_city, entity.city)
            } else if (!entity.areaName.isNullOrEmpty()) {
                // 显示区县
                remoteViews?.setTextViewText(R.id.tv_weather_city, entity.areaName)
            }
        }

        // 需要生成一个语音播放的标识
        // 通过 开始播放 来处理显示控制
        if (isStartVoice) {
            // The voice flag was read once at the start of updateViews, so a change during this
            // call shows only on the next refresh.
            remoteViews?.setViewVisibility(R.id.rel_voice_anim, View.VISIBLE)
            remoteViews?.setViewVisibility(R.id.rel_voice, View.GONE)
        } else {
            remoteViews?.setViewVisibility(R.id.rel_voice_anim, View.GONE)
            remoteViews?.setViewVisibility(R.id.rel_voice, View.VISIBLE)
        }

        // 生成对应的背景样式
        try {
            // 获取透明度
            val alphaKey = "cache_key_weather_app_widget_alpha$appWidgetId"
            // The keys are per widget id. An absent key yields 60f, as in the config screen, and a
            // failed read yields 0f.
            var alphaValueFloat: Float
            alphaValueFloat = try {
                MMKV.defaultMMKV().decodeFloat(alphaKey, 60f)
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }

            // 获取颜色
            val colorKey = "cache_key_weather_app_widget_color$appWidgetId"
            // Null from a failed read falls back to black when the background is built. An
            // unparsable stored colour throws from Color.parseColor, and the outer catch then
            // drops the whole background.
            var colorValue: String? = try {
                MMKV.defaultMMKV().decodeString(colorKey, "#000000")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // 生成样式
            val background = WidgetBackgrounds.createBackground(
                Color.parseColor(colorValue ?: "#000000"), alphaValueFloat
            )

            // 定义期望的宽度和高度（单位：dp）
            val desiredWidthInDp = 294f
            val desiredHeightInDp = 110f

            // dp 转 px，取不到屏幕密度时按 3 倍计算
            val desiredWidthInPx = if (desiredWidthInDp == 0f) {
                0f
            } else {
                // Adding 0.5 before toInt rounds density × dp to the nearest pixel. At density
                // 3.5, 294 dp becomes 1029 px and 110 dp becomes 385 px. Without an application
                // instance, or with density 0, the factor 3 is used.
                SdkInitApplication.instance?.resources?.let { resources ->
                    val density = resources.displayMetrics.density
                    (if (density == 0f) desiredWidthInDp * 3f else density * desiredWidthInDp) + 0.5f
                } ?: (desiredWidthInDp * 3f + 0.5f)
            }.toInt()
            val desiredHeightInPx = if (desiredHeightInDp == 0f) {
                0f
            } else {
                SdkInitApplication.instance?.resources?.let { resources ->
                    val density = resources.displayMetrics.density
                    (if (density == 0f) desiredHeightInDp * 3f else density * desiredHeightInDp) + 0.5f
                } ?: (desiredHeightInDp * 3f + 0.5f)
            }.toInt()

            // 将Drawable转换为Bitmap
            val bitmap = drawToBitmap(background, desiredWidthInPx, desiredHeightInPx)

            // 设置Bitmap到ImageView
            remoteViews?.setImageViewBitmap(R.id.img_bg, bitmap)
        } catch (e: Exception) {
            // Logged only; the pushed views simply get no new background bitmap.
            e.printStackTrace()
        }

        // 更新 部件
        updateWidget(appWidgetId)
    }
}
