/*
 * Lays the hours out as fixed-width columns and draws a temperature line with dots. The
 * temperature is written above each dot, with the weather text and the hour below. setHourData
 * replaces the list and requests layout, because the measured width is the column width times the
 * hour count. That width ignores the parent's width spec, so the view is meant to sit in a
 * horizontal scroller. An hour whose type is 1 gets a tinted column and "现在" in place of its hour.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen

/**
 * The hours of a day: a temperature line with each hour's temperature, weather and time, six hours to the width of
 * the screen (less 20dp); the current hour's column is marked.
 */
class HourChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var hours: List<DTOFifteen.DTOHour> = emptyList()
    private var parentScrollX = 0
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#FF1B93FF")
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF1B93FF") }
    private val nowPaint = Paint().apply { color = Color.parseColor("#141B93FF") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF333333")
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    fun setHourData(data: List<DTOFifteen.DTOHour>?) {
        hours = data ?: emptyList()
        requestLayout()
        invalidate()
    }

    /** The scroll of the enclosing scroller, so what follows the view stays in sight. */
    fun setParentScrollX(x: Int) {
        parentScrollX = x
        invalidate()
    }

    /**
     * On a 1080px screen at density 3 this is (1080 − 60)/6 = 170px per column, so 24 hours
     * measure 4080px wide.
     */
    private fun columnWidth(): Float = (resources.displayMetrics.widthPixels - 20 * density) / 6f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (columnWidth() * hours.size).toInt()
        // The width is set directly and may exceed the parent; the height defaults to 150dp,
        // subject to the spec.
        setMeasuredDimension(w, resolveSize((150 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (hours.isEmpty()) return
        val col = columnWidth()
        val top = 30 * density
        // Temperatures are scaled between 30dp from the top and 50dp above the bottom, which keeps
        // the two text rows below clear.
        val bottom = height - 50 * density
        val low = hours.minOf { it.temperature }
        val high = hours.maxOf { it.temperature }
        // Flat temperatures use a span of 1, which puts every dot on the bottom line.
        val span = if (high - low <= 0) 1.0 else high - low
        val path = Path()
        hours.forEachIndexed { i, hour ->
            val x = col * i + col / 2
            // Each dot is centred in its column: with 170px columns, column 2 sits at 425px.
            val y = (bottom - (hour.temperature - low) / span * (bottom - top)).toFloat()
            // The tint is drawn before this column's dot and text so they stay on top of it.
            if (hour.type == 1) canvas.drawRect(col * i, 0f, col * (i + 1), height.toFloat(), nowPaint)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawCircle(x, y, 3 * density, dotPaint)
            canvas.drawText("${hour.temperature.toInt()}°", x, y - 8 * density, textPaint)
            canvas.drawText(hour.weatherText ?: "", x, height - 28 * density, textPaint)
            canvas.drawText(if (hour.type == 1) "现在" else hour.dateHour ?: "", x, height - 8 * density, textPaint)
        }
        // The line is stroked once after the loop, so it lies over every column's tint.
        canvas.drawPath(path, linePaint)
    }
}
