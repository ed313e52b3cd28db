package com.lanberia.library_weather.weather.moon.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.weather.astro.lib.core.GeoPoint
import app.weather.astro.lib.core.calc.MoonTimesCalculator
import java.util.Calendar

/**
 * The moon's arc over the day: moonrise on the left, moonset on the right, the moon where it stands at the given
 * time. When the moon does not rise (or set) on the day, the nearest one of the day before or after is reported.
 */
class MoonRiseSetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class DayEnum { YESTERDAY, TODAY, TOMORROW }

    interface OnRiseSetChangedListener {
        fun onRise(calendar: Calendar?, dayEnum: DayEnum)

        fun onSet(calendar: Calendar?, dayEnum: DayEnum)
    }

    private var listener: OnRiseSetChangedListener? = null
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.parseColor("#FF8C9EFF")
    }
    private val moonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFD54F") }

    /** The share (0..1) of the way from rise to set at the given time, or -1 when the moon is down. */
    var progress = -1f
        private set

    var rise: Calendar? = null
        private set

    var set: Calendar? = null
        private set

    fun setOnRiseSetChangedListener(listener: OnRiseSetChangedListener?) {
        this.listener = listener
    }

    fun setData(calendar: Calendar, geo: GeoPoint) {
        val today = MoonTimesCalculator.times(calendar, geo)
        var riseDay = DayEnum.TODAY
        var setDay = DayEnum.TODAY
        var rise = today[0]
        var set = today[1]
        if (rise == null) {
            rise = MoonTimesCalculator.times(shift(calendar, -1), geo)[0]
            riseDay = DayEnum.YESTERDAY
        }
        if (set == null || (rise != null && set.before(rise))) {
            val next = MoonTimesCalculator.times(shift(calendar, 1), geo)[1]
            if (next != null) {
                set = next
                setDay = DayEnum.TOMORROW
            }
        }
        this.rise = rise
        this.set = set
        progress = if (rise != null && set != null && !calendar.before(rise) && !calendar.after(set)) {
            ((calendar.timeInMillis - rise.timeInMillis).toFloat() / (set.timeInMillis - rise.timeInMillis))
        } else {
            -1f
        }
        listener?.onRise(rise, riseDay)
        listener?.onSet(set, setDay)
        invalidate()
    }

    private fun shift(calendar: Calendar, days: Int): Calendar =
        (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, days) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pad = 16f
        val oval = RectF(pad, pad, width - pad, (height - pad) * 2 - pad)
        canvas.drawArc(oval, 180f, 180f, false, arcPaint)
        if (progress >= 0) {
            val angle = Math.toRadians(180.0 + 180.0 * progress)
            val cx = oval.centerX() + oval.width() / 2 * Math.cos(angle).toFloat()
            val cy = oval.centerY() + oval.height() / 2 * Math.sin(angle).toFloat()
            canvas.drawCircle(cx, cy, 14f, moonPaint)
        }
    }
}
