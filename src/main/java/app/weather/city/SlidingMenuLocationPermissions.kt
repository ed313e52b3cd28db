/*
 * Same check-or-request as the other location helpers, for SlidingMenuCityActivity. It uses
 * request code 3, so its permission result can be told apart from the results for codes 1 and 2.
 */
package app.weather.city

import android.Manifest
import androidx.core.app.ActivityCompat
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity
import permissions.dispatcher.PermissionUtils
import weather.location.LocationViewModel

private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

fun SlidingMenuCityActivity.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *LOCATION_PERMISSIONS)) {
        LocationViewModel.locate(this)
    } else {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 3)
    }
}
