/*
 * Draws a dial with 北 at the top and 南 at the bottom. Once setOrientationAngles supplies an
 * orientation, a dot is drawn on the rim at its azimuth. With no orientation only the dial is
 * drawn.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.weather.astro.lib.core.Orientation
import kotlin.math.cos
import kotlin.math.sin

/**
 * A compass dial with the direction (azimuth) the body stands in; above the horizon it is drawn full, below hollow.
 */
class OrientationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val dialPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.parseColor("#FF8C9EFF")
    }
    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFD54F") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF666666")
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    var orientation: Orientation? = null
        private set

    fun setOrientationAngles(orientation: Orientation?) {
        this.orientation = orientation
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // 12dp is kept free around the circle for the labels; a view too small for that draws
        // nothing.
        val r = minOf(cx, cy) - 12 * density
        if (r <= 0) return
        canvas.drawCircle(cx, cy, r, dialPaint)
        canvas.drawText("北", cx, cy - r - 2 * density, textPaint)
        canvas.drawText("南", cx, cy + r + 10 * density, textPaint)
        val o = orientation ?: return
        // The azimuth is taken in degrees.
        val a = Math.toRadians(o.azimuth)
        // An altitude of exactly 0 counts as above the horizon and is drawn filled.
        bodyPaint.style = if (o.altitude >= 0) Paint.Style.FILL else Paint.Style.STROKE
        // Using sin for x and −cos for y puts 0° at the top label and turns clockwise: 90° lands
        // on the right and 180° at the bottom.
        canvas.drawCircle(cx + (r * sin(a)).toFloat(), cy - (r * cos(a)).toFloat(), 5 * density, bodyPaint)
    }
}
