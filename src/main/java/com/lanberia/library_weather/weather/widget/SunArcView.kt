package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin

/**
 * The sun's half-circle from sunrise (left) to sunset (right), with the sun where it stands now.
 */
class SunArcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#FFFFB300")
        pathEffect = DashPathEffect(floatArrayOf(6 * density, 4 * density), 0f)
    }
    private val sunPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF8F00") }

    /** The share (0..1) of the day from sunrise to sunset at the time shown, or -1 when the sun is down. */
    var progress = -1f
        private set

    /**
     * The sunset and sunrise times ("HH:mm"); with [showNow] the sun is placed at the present time.
     */
    fun setTimes(endTime: String, startTime: String, showNow: Boolean) {
        val end = minutes(endTime)
        val start = minutes(startTime)
        val now = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }
        progress = if (!showNow || end <= start || now < start || now > end) -1f else (now - start).toFloat() / (end - start)
        invalidate()
    }

    private fun minutes(time: String): Int = try {
        val parts = time.split(":")
        parts[0].trim().toInt() * 60 + parts[1].trim().toInt()
    } catch (e: Exception) {
        0
    }

    override fun onDraw(canvas: Canvas) {
        val pad = 12 * density
        val radius = minOf((width - 2 * pad) / 2f, height - 2 * pad)
        if (radius <= 0) return
        val cx = width / 2f
        val cy = height - pad
        canvas.drawArc(RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180f, 180f, false, arcPaint)
        if (progress >= 0) {
            val angle = Math.PI * (1 - progress)
            canvas.drawCircle(cx + (radius * cos(angle)).toFloat(), cy - (radius * sin(angle)).toFloat(), 7 * density, sunPaint)
        }
    }
}
