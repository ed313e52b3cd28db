/*
 * Renders a widget that shows today's lunar month and day and a caution line built from the lunar
 * calendar's conflict zodiac and direction, drawn over a tinted background bitmap. The
 * background's color and alpha are read from MMKV under keys suffixed with the widget id, so each
 * placed instance can look different. updateViews fills the inherited remoteViews and then pushes
 * them with updateWidget(appWidgetId). Every remoteViews call is null-safe, so nothing is set if
 * the views were not created first.
 */
package app.widget.render

import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.provider.WnlChongSha41Provider
import com.tencent.mmkv.MMKV
import app.core.weather.widget.WidgetBackgrounds
import calendar.lunar.LunarCalendar
import app.sdkinit.SdkInitApplication
import java.util.Calendar

// dp 转 px；拿不到屏幕密度时按 3 倍密度估算
private val Int.dp: Float
    get() {
        val value = this.toFloat()
        // Zero returns 0 directly, without the 0.5 rounding offset added below.
        if (value == 0f) return 0f
        // With no application available, density 3 is assumed: 294.dp = 294 × 3 + 0.5 = 882.5, and
        // toInt gives 882.
        val resources = SdkInitApplication.application?.resources ?: return value * 3f + 0.5f
        val density = resources.displayMetrics.density
        // The 0.5 makes the later toInt round to nearest: at density 2.75, 110 × 2.75 + 0.5 =
        // 303.0, which becomes 303.
        return (if (density == 0f) value * 3f else density * value) + 0.5f
    }

class ChongSha41Widget(context: Context) : WidgetRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.widget_wnl_chongsha_41
    }

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, WnlChongSha41Provider::class.java)
    }

    override fun bindClickEvents() {
        //刷新
        if (remoteViews == null) return
        // The root and the refresh icon share one intent, so a tap on either gives the same
        // result.
        val pendingIntent = createClickIntent(context, "from_widget")
        pendingIntent?.let {
            remoteViews?.setOnClickPendingIntent(R.id.root_view, it)
            remoteViews?.setOnClickPendingIntent(R.id.img_refresh, it)
        }
    }

    fun updateViews(appWidgetId: Int) {
        val date = Calendar.getInstance().time
        val lunarDate = LunarCalendar(date)
        val direction = lunarDate.fortuneDirection()
        val tip = "本日对属" + lunarDate.conflictZodiac() + "的人不太有利、煞神方位在" + direction + "，向" +
                direction + "行事要小心"
        remoteViews?.setTextViewText(R.id.tv_chongsha, tip)

        //农历的月日
        val lunar = "${lunarDate.lunarMonth()}月${lunarDate.lunarDay()}"
        remoteViews?.setTextViewText(R.id.tv_lunar, lunar)

        try {
            val keyAlpha = "cache_key_weather_app_widget_alpha" + appWidgetId
            val alpha = try {
                // A missing key yields 60. A decode failure yields 0 instead.
                MMKV.defaultMMKV().decodeFloat(keyAlpha, 60f)
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }

            val keyColor = "cache_key_weather_app_widget_color" + appWidgetId
            val color = try {
                MMKV.defaultMMKV().decodeString(keyColor, "#000000")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // A stored string that is not a valid color makes parseColor throw. The outer catch
            // then leaves the old background in place, and updateWidget still runs.
            val drawable = WidgetBackgrounds.createBackground(Color.parseColor(color ?: "#000000"), alpha)
            val bitmap = drawToBitmap(drawable, 294.dp.toInt(), 110.dp.toInt())
            remoteViews?.setImageViewBitmap(R.id.img_bg, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateWidget(appWidgetId)
    }
}
