/*
 * Renders a widget showing today's 宜 and 忌 lists from LunarCalendar, plus the lunar date and a
 * detail line taken from the AlmanacRepository model. All seven tappable views share one click
 * intent. updateViews sets every text and then calls updateWidgetByComponent.
 */
package app.widget.render

import android.content.ComponentName
import android.content.Context
import calendar.almanac.AlmanacRepository
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.provider.WnlLunar42Provider
import calendar.lunar.LunarCalendar
import java.util.Calendar

class Lunar42Widget(context: Context) : WidgetRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.widget_wnl_lunar_42
    }

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, WnlLunar42Provider::class.java)
    }

    override fun bindClickEvents() {
        //刷新
        if (remoteViews == null) return
        val pendingIntent = createClickIntent(context, "from_widget")
        pendingIntent?.let {
            remoteViews?.setOnClickPendingIntent(R.id.root_view, it)
            remoteViews?.setOnClickPendingIntent(R.id.tv_yi, it)
            remoteViews?.setOnClickPendingIntent(R.id.tv_ji, it)
            remoteViews?.setOnClickPendingIntent(R.id.tv_lunar_date, it)
            remoteViews?.setOnClickPendingIntent(R.id.img_select_yi_ji, it)
            remoteViews?.setOnClickPendingIntent(R.id.img_refresh, it)
            remoteViews?.setOnClickPendingIntent(R.id.tv_clock_date, it)
        }
    }

    fun updateViews() {
        var calendar = Calendar.getInstance()
        //当前时间的详细描述
        var model = AlmanacRepository.getInstance().buildAllCalendar(calendar)
        val lunarCalendar = LunarCalendar(calendar.time)

        var yi = ""
        val yiList = lunarCalendar.yiList()
        val yiListSize = yiList?.size?:0
        // Entries are joined with single spaces and no trailing space. A null entry adds no text
        // but still gets its separator: ["a", null, "b"] gives "a  b". A null list leaves the text
        // as "", which is still written to the view.
        yiList?.forEachIndexed { index, s ->
            s?.let {
                yi += it
            }
            if (index != (yiListSize -1)) {
                yi += " "
            }
        }

        var ji = ""
        val jiList = lunarCalendar.jiList()
        val jiListSize = jiList?.size?:0
        jiList?.forEachIndexed { index, s ->
            s?.let {
                ji += it
            }
            if (index != (jiListSize-1)) {
                ji += " "
            }
        }

        remoteViews?.setTextViewText(R.id.tv_yi, yi)
        remoteViews?.setTextViewText(R.id.tv_ji, ji)

        val lunarModel = model?.lunar
        lunarModel?.let {
            it.lunarDate?.let {
                // The date is read from lunarModel, the outer model, because the inner `it` here
                // is the lunarDate string itself.
                remoteViews?.setTextViewText(R.id.tv_lunar_date, lunarModel.lunarDate)
            }
            // Each part is added only when it is non-null, together with its suffix. For example,
            // week 星期一, year 甲辰, zodiac 龙, month 三 and day 初五 give "星期一 甲辰年[龙] 三月 初五日".
            val stringBuilder = StringBuilder()
            it.week?.let {
                stringBuilder.append(it)
                stringBuilder.append(" ")
            }
            it.lunarYear?.let {
                stringBuilder.append(it)
                stringBuilder.append("年")
            }
            it.zodiac?.let {
                stringBuilder.append("[")
                stringBuilder.append(it)
                stringBuilder.append("]")
                stringBuilder.append(" ")
            }
            it.lunarMonth?.let {
                stringBuilder.append(it)
                stringBuilder.append("月 ")
            }
            it.lunarDay?.let {
                stringBuilder.append(it)
                stringBuilder.append("日")
            }
            // When the model has no lunar part, neither tv_lunar_date nor tv_lunar_detail is
            // updated.
            remoteViews?.setTextViewText(R.id.tv_lunar_detail, stringBuilder.toString())
        }

        updateWidgetByComponent()
    }
}
