/*
 * Draws a fixed six-band AQI bar and one white marker. setAqi stores the value and invalidates, so
 * onDraw places the marker again. Each band's colour comes from WeatherIcons.aqiColorOf at a value
 * inside that band.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.weather.icon.WeatherIcons

/**
 * The AQI scale (0-300+) as six coloured bands, with a marker at the given AQI.
 */
class AqiLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    var aqi = 0
        private set

    fun setAqi(aqi: Int) {
        this.aqi = aqi
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Each value only picks the colour of its band; every band has the same width whatever
        // these numbers are.
        val bands = doubleArrayOf(25.0, 75.0, 125.0, 175.0, 250.0, 350.0)
        val bandWidth = width / bands.size.toFloat()
        val top = height / 2f - 3 * density
        val bottom = height / 2f + 3 * density
        bands.forEachIndexed { i, value ->
            bandPaint.color = WeatherIcons.aqiColorOf(value)
            canvas.drawRect(i * bandWidth, top, (i + 1) * bandWidth, bottom, bandPaint)
        }
        // 0-50 … 201-300 fill the first five bands, 300 to 500 the last
        val x = if (aqi <= 200) aqi / 50f * bandWidth else if (aqi <= 300) (4 + (aqi - 200) / 100f) * bandWidth else (5 + ((aqi - 300) / 200f).coerceAtMost(1f)) * bandWidth
        // Worked positions for a 300px width (bandWidth 50): AQI 120 gives 2.4 bands = 120px, 250
        // gives 4.5 = 225px and 400 gives 5.5 = 275px. An AQI of 600 is capped at 6 bands, then
        // clamped so the 5dp circle stays inside. A negative AQI clamps to the left edge.
        canvas.drawCircle(x.coerceIn(5 * density, width - 5 * density), height / 2f, 5 * density, markPaint)
    }
}
