/*
 * A no-argument action that starts the system location-source settings screen from the given
 * SlidingMenuCityActivity each time it is invoked.
 */
package app.weather.city

import android.content.Intent
import android.provider.Settings
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity

/**
 * 打开位置设置页面 - 2
 */
class OpenLocationSettingsAction2(private val activity: SlidingMenuCityActivity) : () -> Unit {

    /**
     * 跳转到设置页面
     */
    override fun invoke() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivity(intent)
    }
}
