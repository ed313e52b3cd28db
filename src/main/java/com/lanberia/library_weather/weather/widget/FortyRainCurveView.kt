/*
 * Draws a 40-day outlook only from state its holder fills in advance. The holder stores each day's
 * x,y in pointCoords and puts curve paths in curvePaths (buildPath turns a list of points into
 * one). It also sets dayWidth, the axis labels and their day steps. onDraw just paints that state,
 * so the holder must fill it and invalidate after changes. The public spacing values and viewWidth
 * are there for the holder's coordinate maths, and startOfDay aligns a time to local midnight.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The 40-day outlook: the daily high as a curve (broken where a day has no data), a mark on each rainy or snowy
 * day, and date labels under the axis. The holder fills [dayPoints], [pointCoords], [curvePaths] and the labels.
 */
class FortyRainCurveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** One day of the outlook. */
    class Point(source: Any?) {
        /**
         * A day with hasData false gets no rain or snow mark.
         */
        var hasData = false
        var date: Calendar = Calendar.getInstance()
        var desc: String = ""
        var tempHigh = 0
        var rainy = false
        var snowy = false
    }

    private val density = resources.displayMetrics.density

    /**
     * May be set below 40; onDraw reads at most min(dayCount, 40) days, because dayPoints has 40
     * slots.
     */
    var dayCount = 40
    /**
     * Horizontal space for one day, in px, set by the holder. Marks are two thirds of it wide, and
     * axis labels advance by it.
     */
    var dayWidth = 0f
    val baseSpacing = 4 * density
    val halfCurveHeight = 30 * density
    val curveTop = 24 * density
    /**
     * Before layout the width is 0, so this falls back to the screen width less 20dp, e.g. 1080px
     * − 60px = 1020px at density 3.
     */
    val viewWidth: Float
        get() = (if (width > 0) width else resources.displayMetrics.widthPixels - (20 * density).toInt()).toFloat()

    val dayPoints = Array(40) { Point(null) }
    val pointCoords = Array(40) { FloatArray(2) }
    /**
     * Null entries are skipped when drawing.
     */
    val curvePaths: MutableList<Path?> = ArrayList()
    var typeLabel: String = "雨"
    var axisLabels: Array<String?> = arrayOfNulls(5)
    var axisSteps: IntArray = IntArray(5)
    val dayFormat = SimpleDateFormat("M月d日", Locale.CHINA)
    val labelFormat = SimpleDateFormat("M/d", Locale.CHINA)

    private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#FFFF8A00")
    }
    private val rainPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF1B93FF") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF999999")
        textSize = 11 * density
        textAlign = Paint.Align.CENTER
    }

    fun formatDate(calendar: Calendar, format: SimpleDateFormat): String = format.format(calendar.time)

    /** A smooth path through [points], or null when there are none. */
    fun buildPath(points: List<PointF>): Path? {
        if (points.isEmpty()) return null
        val path = Path()
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size) {
            val a = points[i - 1]
            val b = points[i]
            // Both control points sit at the midpoint x, at the end heights. The curve is
            // therefore flat at each data point and never goes above or below the heights of its
            // two neighbours.
            val mx = (a.x + b.x) / 2
            path.cubicTo(mx, a.y, mx, b.y, b.x, b.y)
        }
        // A single point has no segments, so a 1dp circle keeps that day visible.
        if (points.size == 1) path.addCircle(points[0].x, points[0].y, density, Path.Direction.CW)
        return path
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is 24dp + 60dp + 44dp = 128dp: the curve band plus room for the marks and the
        // axis labels.
        setMeasuredDimension(
            resolveSize(resources.displayMetrics.widthPixels, widthMeasureSpec),
            resolveSize((curveTop + halfCurveHeight * 2 + 44 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        curvePaths.forEach { path -> path?.let { canvas.drawPath(it, curvePaint) } }
        // Marks sit 10dp below the curve band, 94dp from the top. Each is 4dp tall and two thirds
        // of dayWidth wide, centred on the day's x.
        val markY = curveTop + halfCurveHeight * 2 + 10 * density
        for (i in 0 until minOf(dayCount, dayPoints.size)) {
            val p = dayPoints[i]
            if (p.hasData && (p.rainy || p.snowy)) {
                // Snow's colour wins when a day is both rainy and snowy.
                rainPaint.color = Color.parseColor(if (p.snowy) "#FF80DEEA" else "#FF1B93FF")
                canvas.drawRect(pointCoords[i][0] - dayWidth / 3, markY, pointCoords[i][0] + dayWidth / 3, markY + 4 * density, rainPaint)
            }
        }
        var day = 0
        axisLabels.forEachIndexed { i, label ->
            val x = day * dayWidth + baseSpacing * 3
            // Label x starts 12dp in and advances by the running total of axisSteps times
            // dayWidth. For example, steps [10, 10, …] put labels at 12dp, then 10·dayWidth +
            // 12dp. A missing step adds 0, and the clamp keeps the centred text 12dp off each
            // edge.
            canvas.drawText(label ?: "", x.coerceIn(12 * density, width - 12 * density), height - 6 * density, textPaint)
            day += axisSteps.getOrElse(i) { 0 }
        }
        // The shared paint is switched to left alignment for the legend and set back to centred,
        // which the axis labels rely on in the next draw.
        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText("■ $typeLabel", 0f, 12 * density, textPaint)
        textPaint.textAlign = Paint.Align.CENTER
    }

    companion object {
        /** The start (00:00 local) of the day of [time] (ms). */
        @JvmStatic
        fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
            // Uses the default time zone, so 15:30 on a day becomes 00:00 of that same day.
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
