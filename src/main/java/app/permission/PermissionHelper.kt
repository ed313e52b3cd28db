/*
 * Checks through PermissionsDispatcher's PermissionUtils whether an activity holds permissions.
 */
package app.permission

import android.app.Activity
import permissions.dispatcher.PermissionUtils

object PermissionHelper {
    /**
     * False without an activity.
     */
    @JvmStatic
    fun hasPermissions(activity: Activity?, vararg permissions: String): Boolean {
        activity ?: return false
        // True only when every listed permission is granted.
        return PermissionUtils.hasSelfPermissions(activity, *permissions)
    }
}
