/*
 * Fills the 4×1 weather widget's cached RemoteViews with the current condition, temperature, icon,
 * place name, voice-button state and a tinted background bitmap, then pushes them for one widget
 * id. The base constructor calls getLayoutId and bindClickEvents before this class's own
 * initialization, so both overrides use only base state. updateViews is the single entry point per
 * refresh, and each of its steps writes to the same cached RemoteViews. The final updateWidget
 * sends whatever was set, even when the background step failed.
 */
package app.widget.render

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.appwidget.provider.WeatherWidget41Provider
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV
import app.weather.icon.WeatherIcons
import app.core.weather.widget.WidgetBackgrounds
import app.core.weather.voice.VoiceState

/**
 * 4×1 桌面小号天气 Widget 的渲染实现。
 *
 * 数据源固定为 [AreaEntity] + [DTOWidgetAndNotificationWeather]，由 [app.widget.update.WidgetRefresher]
 * 等入口在拿到天气后调用 [updateViews] 推送更新到 RemoteViews。
 */
class Widget41Renderer(context: Context) : WidgetRenderer(context) {

    public override fun getLayoutId(): Int = R.layout.widget_weather_41

    /**
     * Used by the base updateWidgetByComponent to push the same RemoteViews to every placed
     * instance of this provider.
     */
    override fun getComponentName(context: Context): ComponentName = ComponentName(
        context, WeatherWidget41Provider::class.java
    )

    override fun bindClickEvents() {
        val ctx = context
        remoteViews?.let { views ->
            // 点击跳转
            val clickIntent = createClickIntent(ctx, "from_widget")
            // When the router yields no PendingIntent, none of these seven views get a click
            // target, but the voice buttons below are still bound.
            if (clickIntent != null) {
                views.setOnClickPendingIntent(R.id.img_weather, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_weather, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_weather_temp, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_weather_city, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_time, clickIntent)
                views.setOnClickPendingIntent(R.id.tv_date, clickIntent)
                views.setOnClickPendingIntent(R.id.img_refresh, clickIntent)
            }
            // 天气语音播放
            if (ctx != null) {
                // Both voice views share one intent because updateViews always shows exactly one
                // of them.
                val voiceIntent = createVoiceIntent(ctx)
                views.setOnClickPendingIntent(R.id.rel_voice_anim, voiceIntent)
                views.setOnClickPendingIntent(R.id.rel_voice, voiceIntent)
            }
        }
    }

    /**
     * 把天气数据填充到已缓存的 [remoteViews] 上，再交给父类 [updateWidget] 推送到屏幕。
     */
    fun updateViews(
        appWidgetId: Int,
        entity: AreaEntity?,
        weatherAndPush: DTOWidgetAndNotificationWeather?
    ) {
        // 语音 是否播放处理
        // 表示开始播放中
        val isStartVoice = VoiceState.isVoiceActive

        // 显示实况天气信息
        val dtoWeatherReal = weatherAndPush?.weatherRealTime
        // Without real-time data, the description, temperature and icon get no new values in this
        // pass, while the city, voice and background steps still run.
        if (dtoWeatherReal != null) {
            // 有天气信息
            // 则显示

            // 天气描述
            if (!dtoWeatherReal.weatherText.isNullOrEmpty()) {
                // A null or empty description is skipped rather than written as blank text.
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
            // A failure while setting the icon is only logged, so the city, voice and background
            // steps still run.
            try {
                remoteViews?.setImageViewResource(R.id.img_weather, weatherResId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 显示城市
        if (entity != null) {
            // Label priority is direction, then city, then areaName, and the first non-empty one
            // wins; if all three are empty, the label gets no new value.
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
            // The animated view is shown while VoiceState reported active at the start of this
            // call, and the static one otherwise.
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
            // Both style values are keyed by appWidgetId, so each placed widget keeps its own
            // alpha and colour; an absent alpha key gives 60f and a failed read gives 0f.
            val alphaValueFloat: Float
            alphaValueFloat = try {
                MMKV.defaultMMKV().decodeFloat(alphaKey, 60f)
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }

            // 获取颜色
            val colorKey = "cache_key_weather_app_widget_color$appWidgetId"
            // A failed read gives null, which falls back to black below. A stored string that
            // Color.parseColor rejects throws, and the outer catch then skips the whole
            // background.
            val colorValue: String? = try {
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
            val desiredWidthInPx: Int = if (desiredWidthInDp == 0f) {
                0f
            } else {
                // Converts to pixels as density × dp + 0.5 and truncates with toInt. At density
                // 2.75, 294 dp becomes 809 px and 110 dp becomes 303 px. With no application
                // instance, or with density 0, the factor is 3, giving 882 × 330 px.
                SdkInitApplication.instance?.resources?.let { resources ->
                    val density = resources.displayMetrics.density
                    (if (density == 0f) desiredWidthInDp * 3f else density * desiredWidthInDp) + 0.5f
                } ?: (desiredWidthInDp * 3f + 0.5f)
            }.toInt()
            val desiredHeightInPx: Int = if (desiredHeightInDp == 0f) {
                0f
            } else {
                SdkInitApplication.instance?.resources?.let { resources ->
                    val density = resources.displayMetrics.density
                    (if (density == 0f) desiredHeightInDp * 3f else density * desiredHeightInDp) + 0.5f
                } ?: (desiredHeightInDp * 3f + 0.5f)
            }.toInt()

            // 将Drawable转换为Bitmap
            val bitmap: Bitmap = drawToBitmap(background, desiredWidthInPx, desiredHeightInPx)

            // 设置Bitmap到ImageView
            remoteViews?.setImageViewBitmap(R.id.img_bg, bitmap)
        } catch (e: Exception) {
            // Any failure in the background step only leaves img_bg without a new bitmap;
            // updateWidget below still pushes the other fields.
            e.printStackTrace()
        }

        // 更新 部件
        updateWidget(appWidgetId)
    }
}
