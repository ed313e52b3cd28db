package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/**
 * Opens this app's page in the system settings, where a permission denied for good can be granted.
 */
object PermissionSettings {

    @JvmStatic
    fun open() {
        val app = Utils.getApp()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            app.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
