/*
 * Makes the same showPermissionDialog call with false as HideSearchModeAction, as a separate
 * callback class.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SelectCityActivity

class HideSearchModeAction2(private val activity: SelectCityActivity) : Function0<Unit> {
    override fun invoke() {
        SelectCityActivity.showPermissionDialog(activity, false)
    }
}
