/*
 * A no-argument action for SlidingMenuCityActivity: when openSettings is true it requests location
 * permission, and otherwise it calls PermissionSettings.open().
 */
package app.weather.city

import app.permission.PermissionSettings
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity

/**
 * 位置设置回调
 */
class LocationSettingsCallback(
    private val openSettings: Boolean,
    private val activity: SlidingMenuCityActivity
) : () -> Unit {

    override fun invoke() {
        if (openSettings) {
            activity.requestLocationPermission()
        } else {
            PermissionSettings.open()
        }
    }

}
