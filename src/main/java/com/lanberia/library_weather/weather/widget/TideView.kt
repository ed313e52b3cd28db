/*
 * Draws one day's tide as a line through its hourly heights, over a translucent fill that reaches
 * the view's bottom. A text line gives the port and the extremes. setTide stores the tide and the
 * top margin, then invalidates. onDraw scales again on every draw, and a null tide or an empty
 * list of hours draws nothing.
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
 * The day's water height hour by hour as a filled curve, with the port's name and the highest and lowest water.
 */
class TideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var tide: DTOFifteen.DTOTide? = null
    private var topSpace = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#FF1B93FF")
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#331B93FF") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF333333")
        textSize = 12 * density
    }

    /** The tide of a day; [topSpace] (dp) is left above the curve for the labels. */
    fun setTide(tide: DTOFifteen.DTOTide?, topSpace: Float) {
        this.tide = tide
        // Converted to px once here so onDraw can use it directly.
        this.topSpace = topSpace * density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val points = tide?.tideHours
        if (points.isNullOrEmpty()) return
        val low = points.minOf { it.height }
        val high = points.maxOf { it.height }
        // Flat water uses a span of 1 to avoid dividing by zero.
        val span = if (high - low <= 0) 1.0 else high - low
        val bottom = height - 16 * density
        // Points span the full width, e.g. 24 hours on 460px are 20px apart.
        val step = width / (points.size - 1).coerceAtLeast(1).toFloat()
        val path = Path()
        points.forEachIndexed { i, p ->
            val x = i * step
            // The lowest height lands 16dp above the bottom and the highest at topSpace.
            val y = (bottom - (p.height - low) / span * (bottom - topSpace)).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        // The line is stroked before the path is extended and closed, so the stroke does not
        // outline the sides and bottom of the fill.
        canvas.drawPath(path, linePaint)
        // Dropping to the bottom edge at both ends closes the area under the curve for the fill.
        path.lineTo((points.size - 1) * step, height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
        canvas.drawPath(path, fillPaint)
        // Heights are truncated to whole centimetres.
        canvas.drawText("${tide?.port ?: ""}  最高${high.toInt()}cm  最低${low.toInt()}cm", 4 * density, 16 * density, textPaint)
    }
}
