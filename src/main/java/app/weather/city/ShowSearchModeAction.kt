/*
 * No-argument callback that calls SelectCityActivity.showPermissionDialog for its activity,
 * passing true.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SelectCityActivity

class ShowSearchModeAction(private val activity: SelectCityActivity) : Function0<Unit> {
    override fun invoke() {
        SelectCityActivity.showPermissionDialog(activity, true)
    }
}
