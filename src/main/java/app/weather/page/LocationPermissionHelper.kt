/*
 * Checks fine location permission for the weather tab: with permission it starts locating through
 * LocationViewModel, without it the fragment requests the permission.
 */
package app.weather.page

import android.Manifest
import weather.location.LocationViewModel
import app.permission.PermissionHelper

/**
 * 定位权限请求助手
 */
val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
)

/** 请求定位权限，需在页面 Fragment 中调用 */
fun WeatherTabFragment.requestLocationPermission() {
    val activity = requireActivity()
    if (PermissionHelper.hasPermissions(activity, *locationPermissions)) {
        // 已有定位权限
        this.activity?.let { LocationViewModel.locate(it) }
    } else {
        // The result comes back to the fragment's onRequestPermissionsResult with request code 4.
        requestPermissions(locationPermissions, 4)
    }
}
