/*
 * Callback that opens the system location-source settings screen through the fragment's activity.
 * It does nothing if the fragment has no activity.
 */
package app.weather.city

import android.content.Intent
import android.provider.Settings

class OpenLocationSettingsAction(private val fragment: LevelCityFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.activity?.let { activity ->
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
