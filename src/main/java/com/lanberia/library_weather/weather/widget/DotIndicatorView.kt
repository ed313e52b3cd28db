/*
 * Shows one dot for each adapter page of a bound ViewPager. bindViewPager moves a page-change
 * listener from the old pager to the new one. Selecting a page only redraws, while refresh also
 * re-measures because the width depends on the page count. With no pager or no adapter the count
 * is 0, so the view measures zero wide and draws nothing.
 */
package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one a page of the bound pager, the current page's dot filled.
 */
class DotIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var pager: ViewPager? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Only redraws; onDraw reads the current item again.
     */
    private val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            invalidate()
        }
    }

    fun bindViewPager(viewPager: ViewPager?) {
        // Detaching from the previous pager first stops a replaced pager from invalidating this
        // view; passing null just unbinds.
        pager?.removeOnPageChangeListener(listener)
        pager = viewPager
        viewPager?.addOnPageChangeListener(listener)
        refresh()
    }

    /** Redraws after the pager's page count changed. */
    fun refresh() {
        requestLayout()
        invalidate()
    }

    private fun count() = pager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Allows 10dp per dot, so 5 pages ask for 50dp wide and 8dp high before resolveSize
        // applies the parent's spec.
        val w = (count() * 10 * density).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((8 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = count()
        if (count == 0) return
        val step = 10 * density
        // Centres the row: for a 100dp width and 5 dots the first centre is (100 − 50)/2 + 5 =
        // 30dp and the last is 70dp.
        val start = (width - step * count) / 2f + step / 2f
        val current = pager?.currentItem ?: 0
        for (i in 0 until count) {
            paint.color = if (i == current) Color.WHITE else Color.parseColor("#80FFFFFF")
            canvas.drawCircle(start + i * step, height / 2f, 3 * density, paint)
        }
    }
}
