/*
 * No-argument callback that runs SelectCityActivity's location permission check-or-request.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SelectCityActivity

class RequestLocationPermissionAction(private val activity: SelectCityActivity) : Function0<Unit> {
    override fun invoke() {
        activity.requestLocationPermission()
    }
}
