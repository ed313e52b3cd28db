package app.common

import com.blankj.utilcode.util.Utils

/** These dp in pixels. */
val Int.dp: Int
    get() = (this * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()
