/*
 * Adds a SelectCityActivity helper. It starts locating if fine location is granted, and otherwise
 * asks the system with request code 2, so the answer comes back to that activity.
 */
package app.weather.city

import android.Manifest
import androidx.core.app.ActivityCompat
import com.lanberia.library_weather.weather.city.SelectCityActivity
import permissions.dispatcher.PermissionUtils
import weather.location.LocationViewModel

private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

fun SelectCityActivity.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *LOCATION_PERMISSIONS)) {
        LocationViewModel.locate(this)
    } else {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 2)
    }
}
