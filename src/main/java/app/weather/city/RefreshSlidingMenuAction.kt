/*
 * No-argument callback that asks SlidingMenuCityActivity to rebuild its menu.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity

class RefreshSlidingMenuAction(private val activity: SlidingMenuCityActivity) : Function0<Unit> {
    override fun invoke() {
        activity.refreshMenu()
    }
}
