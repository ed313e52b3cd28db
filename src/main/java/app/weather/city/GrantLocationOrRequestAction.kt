/*
 * No-argument callback for SelectCityActivity. When isGrant is true it runs the location
 * permission check-or-request, and otherwise it opens the permission settings.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SelectCityActivity
import app.permission.PermissionSettings

class GrantLocationOrRequestAction(
    private val isGrant: Boolean,
    private val activity: SelectCityActivity
) : Function0<Unit> {
    override fun invoke() {
        if (isGrant) {
            activity.requestLocationPermission()
        } else {
            PermissionSettings.open()
        }
    }
}
