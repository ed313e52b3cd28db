package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * The horizontal scroller of an hour chart; it reports each scroll so the chart can follow.
 */
class HourChartScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private var scrollListener: ((Int, Int) -> Unit)? = null

    fun setOnScrollChangedListener(listener: ((x: Int, y: Int) -> Unit)?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(l, t)
    }
}
