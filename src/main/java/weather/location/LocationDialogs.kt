package weather.location

import android.Manifest
import android.app.Activity
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.tencent.mmkv.MMKV
import permissions.dispatcher.PermissionUtils

/**
 * The location pre-check: looks at the location service and the location permission and runs the one handler
 * that fits, in this order:
 * 1. the location service is off: [show]'s onLocationSettings (onGoLocationSettingsAppInfo when netWork is set);
 * 2. the permission is granted: onAlwayRequestPermission (the request then locates at once);
 * 3. it was never asked: onAlwayRequestPermissionDialog;
 * 4. it was denied and may be asked again: onPermissionRequest (a hint that will ask);
 * 5. it was denied for good: onNoPermission (a hint pointing at the app's settings).
 * onAlwayDeniedDialogCancel is there for the callers' hint dialogs.
 */
object LocationDialogs {

    private const val KEY_ASKED = "kv_key_location_permission_asked"
    private const val KEY_FIRST_PROMPT = "kv_key_location_first_prompt"
    private const val PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * True once: the first-run prompt, while the permission is not granted.
     */
    fun shouldShow(): Boolean {
        val mmkv = MMKV.defaultMMKV()
        if (mmkv.decodeBool(KEY_FIRST_PROMPT, false)) {
            return false
        }
        mmkv.encode(KEY_FIRST_PROMPT, true)
        return !PermissionUtils.hasSelfPermissions(com.blankj.utilcode.util.Utils.getApp(), PERMISSION)
    }

    /**
     * [shouldShow] under the name the main screen uses.
     */
    fun needRequest(): Boolean = shouldShow()

    fun gpsOn(activity: Activity): Boolean = try {
        Settings.Secure.getInt(activity.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
    } catch (e: Settings.SettingNotFoundException) {
        true
    }

    fun show(
        activity: Activity,
        netWork: Boolean = false,
        onLocationSettings: (() -> Unit)? = null,
        onGoLocationSettingsAppInfo: (() -> Unit)? = null,
        onAlwayRequestPermission: (() -> Unit)? = null,
        onAlwayRequestPermissionDialog: (() -> Unit)? = null,
        onPermissionRequest: (() -> Unit)? = null,
        onNoPermission: (() -> Unit)? = null,
        onAlwayDeniedDialogCancel: (() -> Unit)? = null,
    ) {
        if (!gpsOn(activity)) {
            (if (netWork) onGoLocationSettingsAppInfo else onLocationSettings)?.invoke()
            return
        }
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION)) {
            onAlwayRequestPermission?.invoke()
            return
        }
        val mmkv = MMKV.defaultMMKV()
        if (!mmkv.decodeBool(KEY_ASKED, false)) {
            mmkv.encode(KEY_ASKED, true)
            onAlwayRequestPermissionDialog?.invoke()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION)) {
            onPermissionRequest?.invoke()
        } else {
            onNoPermission?.invoke()
        }
    }

    /**
     * [show] without the location-service handlers (the picker opened from the splash screen).
     */
    fun show(
        activity: Activity,
        netWork: Boolean,
        onRequestPermission: () -> Unit,
        onRetryPermission: () -> Unit,
        onShowSearchMode: () -> Unit,
        onHideSearchMode: () -> Unit,
        onHideSearchModeAgain: () -> Unit,
    ) {
        show(
            activity, netWork, null, null, onRequestPermission, onRetryPermission, onShowSearchMode,
            onHideSearchMode, onHideSearchModeAgain
        )
    }

    /**
     * [show] under the names the level picker uses, handed on in [show]'s order, so a name does not
     * tell its case: a held permission runs onPermissionRequired, a first ask
     * onPermissionRetry, a denial that may be asked again onPermissionGranted, one that may not
     * onPermissionDenied; onPermissionDeniedForever is never run.
     */
    fun checkLocation(
        activity: Activity,
        onGpsDisabled: (() -> Unit)? = null,
        onGpsSettingsRequired: (() -> Unit)? = null,
        onPermissionRequired: (() -> Unit)? = null,
        onPermissionRetry: (() -> Unit)? = null,
        onPermissionGranted: (() -> Unit)? = null,
        onPermissionDenied: (() -> Unit)? = null,
        onPermissionDeniedForever: (() -> Unit)? = null,
    ) {
        show(
            activity, false, onGpsDisabled, onGpsSettingsRequired, onPermissionRequired, onPermissionRetry,
            onPermissionGranted, onPermissionDenied, onPermissionDeniedForever
        )
    }

    /**
     * [show] under the name the main screen uses.
     */
    fun request(
        activity: Activity,
        netWork: Boolean,
        onLocationSettings: () -> Unit,
        onGoLocationSettingsAppInfo: () -> Unit,
        onAlwayRequestPermission: () -> Unit,
        onAlwayRequestPermissionDialog: () -> Unit,
        onPermissionRequest: () -> Unit,
        onNoPermission: () -> Unit,
        onAlwayDeniedDialogCancel: () -> Unit,
    ) {
        show(
            activity, netWork, onLocationSettings, onGoLocationSettingsAppInfo, onAlwayRequestPermission,
            onAlwayRequestPermissionDialog, onPermissionRequest, onNoPermission, onAlwayDeniedDialogCancel
        )
    }
}
