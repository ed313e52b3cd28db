package app.common.util

import com.blankj.utilcode.util.Utils

/** These dp in pixels. */
fun Float.dp2px(): Float = this * Utils.getApp().resources.displayMetrics.density + 0.5f

/** The screen's width in pixels. */
val screenWidth: Float
    get() = Utils.getApp().resources.displayMetrics.widthPixels.toFloat()
