/*
 * Runs the same permission check-or-request as RequestLocationPermissionAction, as a separate
 * callback class.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SelectCityActivity

class RetryLocationPermissionAction(private val activity: SelectCityActivity) : Function0<Unit> {
    override fun invoke() {
        activity.requestLocationPermission()
    }
}
