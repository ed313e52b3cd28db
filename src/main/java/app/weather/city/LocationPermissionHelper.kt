/*
 * Starts locating for the hot-city fragment when fine location is already granted, or else asks
 * for it with request code 0, which the fragment's result handler checks.
 */
package app.weather.city

import android.Manifest
import weather.location.LocationViewModel
import permissions.dispatcher.PermissionUtils

object LocationPermissionHelper {

    val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    fun requestLocationPermission(fragment: HotCityFragment) {
        val activity = fragment.requireActivity()
        if (PermissionUtils.hasSelfPermissions(activity, *LOCATION_PERMISSIONS)) {
            fragment.activity?.let { LocationViewModel.locate(it) }
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 0)
        }
    }
}
