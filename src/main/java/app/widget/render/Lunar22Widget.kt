/*
 * Renders a small widget with today's lunar date text and a weekday icon. It then pushes the views
 * by component rather than by widget id.
 */
package app.widget.render

import android.content.ComponentName
import android.content.Context
import calendar.almanac.AlmanacRepository
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.provider.WnlLunar22Provider
import java.util.Calendar

class Lunar22Widget(context: Context) : WidgetRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.widget_wnl_lunar_22
    }

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, WnlLunar22Provider::class.java)
    }

    override fun bindClickEvents() {
        //刷新
        if (remoteViews == null) return
        val pendingIntent = createClickIntent(context, "from_widget")
        pendingIntent?.let {
            remoteViews?.setOnClickPendingIntent(R.id.root_view, it)
            remoteViews?.setOnClickPendingIntent(R.id.img_refresh, it)
        }
    }

    fun updateViews() {
        var calendar = Calendar.getInstance()
        //当前时间的详细描述
        var model = AlmanacRepository.getInstance().buildAllCalendar(calendar)
        val lunarDate = model?.lunar?.lunarDate
        // When the almanac model or its lunarDate is null, tv_lunar_date is not touched and keeps
        // its earlier text.
        lunarDate?.let {
            remoteViews?.setTextViewText(R.id.tv_lunar_date, it)
        }

        //星期数指示
        var resId = R.mipmap.widget_ic_weekday_1
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), while the icons are numbered
        // Monday-first. So Sunday maps to icon 7 and Monday (2) to icon 1. All seven values are
        // covered, so the initial resId is always replaced.
        when (calendar.get(Calendar.DAY_OF_WEEK)) {
            1 -> resId = R.mipmap.widget_ic_weekday_7
            2 -> resId = R.mipmap.widget_ic_weekday_1
            3 -> resId = R.mipmap.widget_ic_weekday_2
            4 -> resId = R.mipmap.widget_ic_weekday_3
            5 -> resId = R.mipmap.widget_ic_weekday_4
            6 -> resId = R.mipmap.widget_ic_weekday_5
            7 -> resId = R.mipmap.widget_ic_weekday_6
        }
        remoteViews?.setImageViewResource(R.id.img_weekday, resId)
        updateWidgetByComponent()
    }
}
