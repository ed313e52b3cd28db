/*
 * Lets LevelCityFragment start locating if fine location is already granted. Otherwise it asks
 * through the fragment with request code 1, so the result returns to that fragment.
 */
package app.weather.city

import android.Manifest
import permissions.dispatcher.PermissionUtils
import weather.location.LocationViewModel

private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

fun LevelCityFragment.requestLocationPermission() {
    // requireActivity throws if the fragment is not attached.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *LOCATION_PERMISSIONS)) {
        val currentActivity = activity
        currentActivity?.let {
            LocationViewModel.locate(it)
        }
    } else {
        requestPermissions(LOCATION_PERMISSIONS, 1)
    }
}
