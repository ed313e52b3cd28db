/*
 * Callback that redraws the activity's list through notifyDataSetChanged. It does nothing while
 * the adapter is null.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity

class NotifyAdapterChangedAction(private val activity: SlidingMenuCityActivity) : Function0<Unit> {
    override fun invoke() {
        activity.adapter?.notifyDataSetChanged()
    }
}
