package base.feature.app.home

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * The start-up permission requests; the results come back to the activity's onRequestPermissionsResult under
 * request code 0 (phone state) and 1 (storage).
 */
object StoragePermissionHelper {
    @JvmStatic
    fun requestPhoneStatePermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
    }

    @JvmStatic
    fun requestWriteStoragePermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            1
        )
    }
}
