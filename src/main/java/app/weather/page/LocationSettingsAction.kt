/*
 * When invoked, opens the system location settings screen; does nothing if the page has no
 * activity.
 */
package app.weather.page

import android.content.Intent
import android.provider.Settings

class LocationSettingsAction(private val page: WeatherTabFragment) : (() -> Unit) {
    override fun invoke() {
        page.activity?.startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        )
    }
}
