package common.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.sdkinit.SdkInitApplication

/**
 * App-wide helpers under the code's name WeatherIcons: the application context and a permission
 * check.
 */
object WeatherIcons {

    @JvmStatic
    val appContext: Context
        get() = SdkInitApplication.instance!!

    @JvmStatic
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
}
