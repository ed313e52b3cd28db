/*
 * Draws five five-pointed stars in one row: the first score of them in amber, the rest in light
 * grey. setScore clamps the value and invalidates, onMeasure asks for one 18dp square per star,
 * and onDraw traces each star as a ten-point path around its cell's centre.
 */
package com.lanberia.library_weather.wnl.module.calendar.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A row of five stars, as many filled as the score (0 to 5).
 */
class ConstellationStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var score = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /** Shows the score; the second argument (unused here) is what the callers pass as null. */
    fun setScore(score: Int, extra: Any?) {
        this.score = score.coerceIn(0, STAR_COUNT)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2.0, size is 36 px, so the view asks for 180 x 36 when the specs allow it.
        val size = (18 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(size * STAR_COUNT, widthMeasureSpec),
            resolveSize(size, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Taking the smaller of a fifth of the width and the full height keeps the stars square:
        // 300 x 40 gives a cell of 40.
        val cell = min(width / STAR_COUNT.toFloat(), height.toFloat())
        for (i in 0 until STAR_COUNT) {
            paint.color = if (i < score) Color.parseColor("#FFFFB300") else Color.parseColor("#FFDDDDDD")
            val cx = cell * i + cell / 2
            val cy = height / 2f
            val outer = cell * 0.45f
            val inner = outer * 0.4f
            path.reset()
            for (p in 0 until 10) {
                // Points alternate between outer and inner radius every 36 degrees, starting from
                // -90 (straight up). Even points are the tips and odd points are the notches.
                val r = if (p % 2 == 0) outer else inner
                val angle = Math.toRadians(-90.0 + p * 36.0)
                val x = cx + (r * cos(angle)).toFloat()
                val y = cy + (r * sin(angle)).toFloat()
                if (p == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    private companion object {
        const val STAR_COUNT = 5
    }
}
