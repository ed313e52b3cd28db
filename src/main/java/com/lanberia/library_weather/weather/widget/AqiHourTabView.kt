/*
 * Draws an hourly AQI bar chart inside a horizontal scroller and keeps one hour selected: the one
 * whose column sits at the left edge. Each column is an eighth of the screen width.
 * onScrollChanged turns the scroll offset into a column index, and select stores it, redraws the
 * bars and calls the listener. setIndex and setIndexByDateDay work the other way, selecting an
 * hour and scrolling its column to the left edge. The inner Bars view is the scroller's only child
 * and reads hours, index and the column width from the outer view.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import app.weather.aqi.model.AqiHour
import app.weather.icon.WeatherIcons

/**
 * The hourly AQI strip: one bar an hour (height and colour by the AQI), eight hours to the screen; the hour at the
 * left edge is the selected one and is reported as the strip scrolls.
 */
class AqiHourTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val density = resources.displayMetrics.density
    private var hours: List<AqiHour> = emptyList()
    private var listener: ((Int, AqiHour) -> Unit)? = null
    private val bars = Bars(context)

    var index = 0
        private set

    init {
        isHorizontalScrollBarEnabled = false
        addView(bars)
    }

    /**
     * Based on the screen width, not this view's width, so eight columns span the screen; on a
     * 1080 px screen each column is 135 px.
     */
    private fun columnWidth() = resources.displayMetrics.widthPixels / 8f

    fun setAqiList(list: List<AqiHour>?) {
        hours = list ?: emptyList()
        // Bars is measured again because its width depends on the number of hours.
        bars.requestLayout()
        bars.invalidate()
    }

    fun setIndex(index: Int) {
        // Out-of-range indexes are ignored, and so is every index while the list is empty.
        if (index < 0 || index >= hours.size) return
        select(index)
        // When the scroll is not clamped, the resulting onScrollChanged maps back to the same
        // column, so select is not called a second time.
        scrollTo((index * columnWidth()).toInt(), 0)
    }

    /** Selects the first hour of the day [dateMonth]. */
    fun setIndexByDateDay(dateMonth: String?) {
        // Only the first hour whose dateMonth equals the argument is chosen; with no match the
        // selection stays as it is.
        val at = hours.indexOfFirst { TextUtils.equals(it.dateMonth, dateMonth) }
        if (at >= 0) setIndex(at)
    }

    fun setOnAqiIndexScrollChangedListener(listener: ((index: Int, hour: AqiHour) -> Unit)?) {
        this.listener = listener
    }

    private fun select(at: Int) {
        index = at
        bars.invalidate()
        // hours[at] is in range because setIndex checks bounds and onScrollChanged clamps its
        // index.
        listener?.invoke(at, hours[at])
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (hours.isEmpty()) return
        // Rounds to the nearest column and clamps to the list. With 135 px columns, an offset of
        // 200 gives 1.48 and selects hour 1, while 210 gives 1.56 and selects hour 2.
        val at = Math.round(l / columnWidth()).coerceIn(0, hours.size - 1)
        if (at != index) select(at)
    }

    private inner class Bars(context: Context) : View(context) {
        private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FF666666")
            textSize = 11 * density
            textAlign = Paint.Align.CENTER
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // room to scroll the last hour to the left edge
            val w = (columnWidth() * (hours.size + 7)).toInt()
            // The height is 120 dp unless the parent's spec fixes or limits it.
            setMeasuredDimension(w, resolveSize((120 * density).toInt(), heightMeasureSpec))
        }

        override fun onDraw(canvas: Canvas) {
            val col = columnWidth()
            val bottom = height - 20 * density
            val top = 16 * density
            hours.forEachIndexed { i, hour ->
                val h = (hour.aqi.coerceIn(0.0, 300.0) / 300.0 * (bottom - top)).toFloat().coerceAtLeast(4 * density)
                barPaint.color = WeatherIcons.aqiColorOf(hour.aqi)
                // The selected bar is opaque; the others are dimmed, and hours of type 2 are
                // dimmed more.
                barPaint.alpha = if (i == index) 255 else if (hour.type == 2) 100 else 180
                val cx = col * i + col / 2
                canvas.drawRect(cx - col / 4, bottom - h, cx + col / 4, bottom, barPaint)
                // Only the selected hour gets its value and text above the bar, while every hour
                // gets its time label at the bottom.
                if (i == index) canvas.drawText("${hour.aqi.toInt()} ${hour.aqiText ?: ""}", cx, bottom - h - 4 * density, textPaint)
                canvas.drawText(hour.dateHour ?: "", cx, height - 4 * density, textPaint)
            }
        }
    }
}
