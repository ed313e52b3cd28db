package app.suite.toolkit.core.util

import android.content.Context
import app.sdkinit.SdkInitApplication

/**
 * Screen and context helpers.
 */
object WeatherIcons {

    /** The application context. */
    @JvmStatic
    val appContext: Context
        get() = SdkInitApplication.instance!!

    /** The screen width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Float = appContext.resources.displayMetrics.widthPixels.toFloat()
}
