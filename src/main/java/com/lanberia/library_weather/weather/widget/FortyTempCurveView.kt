/*
 * Plots the daily highs and lows of the non-empty forty-day items as two lines on one shared
 * temperature scale. setData filters and stores the list, then invalidates. onDraw works out the
 * scale on every draw from the lowest low and the highest high. With no usable days nothing is
 * drawn.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.lanberia.library_weather.weather.forty.dto.DTOForty

/**
 * The 40 days' highs (orange) and lows (blue) as two lines, with the highest high and lowest low written out.
 */
class FortyTempCurveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var days: List<DTOForty.DTOFortyItem> = emptyList()
    private val highPaint = line("#FFFF8A00")
    private val lowPaint = line("#FF1B93FF")
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF666666")
        textSize = 11 * density
    }

    private fun line(color: String) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        this.color = Color.parseColor(color)
    }

    fun setData(list: List<DTOForty.DTOFortyItem>?) {
        // Null input counts as empty. Items flagged empty are dropped, so the remaining days are
        // spaced evenly with no gaps.
        days = list?.filter { !it.empty } ?: emptyList()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(resources.displayMetrics.widthPixels, widthMeasureSpec),
            resolveSize((120 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (days.isEmpty()) return
        val low = days.minOf { it.tempLow }
        val high = days.maxOf { it.tempHigh }
        // A flat range uses a span of 1 so the division in y stays finite.
        val span = if (high - low <= 0) 1.0 else high - low
        val top = 20 * density
        val bottom = height - 8 * density
        // Spreads the days over the full width, e.g. 40 days are width/39 apart. A single day uses
        // the full width and draws only a moveTo.
        val step = width / (days.size - 1).coerceAtLeast(1).toFloat()
        // Maps low to the bottom and high to the top. Lows of 10 and highs of 30 give a span of
        // 20, so 20° lands halfway between 20dp and height − 8dp.
        fun y(t: Double) = (bottom - (t - low) / span * (bottom - top)).toFloat()
        val highPath = Path()
        val lowPath = Path()
        days.forEachIndexed { i, d ->
            if (i == 0) {
                highPath.moveTo(0f, y(d.tempHigh)); lowPath.moveTo(0f, y(d.tempLow))
            } else {
                highPath.lineTo(i * step, y(d.tempHigh)); lowPath.lineTo(i * step, y(d.tempLow))
            }
        }
        canvas.drawPath(highPath, highPaint)
        canvas.drawPath(lowPath, lowPaint)
        // toInt truncates, so 29.7° is shown as 29°.
        canvas.drawText("最高${high.toInt()}° 最低${low.toInt()}°", 0f, 12 * density, textPaint)
    }
}
