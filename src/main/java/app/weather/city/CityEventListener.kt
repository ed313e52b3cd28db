/*
 * Opens the location dialogs when the location item in the city menu is tapped, and routes each
 * dialog outcome back to the activity.
 */
package app.weather.city

import app.base.adapter.BaseViewHolder
import weather.location.LocationDialogs
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity

/**
 * 城市列表事件监听器
 *
 */
class CityEventListener(private val activity: SlidingMenuCityActivity) :
    BaseViewHolder.ItemClickListener2<Any?> {

    override fun onItemClick(e: Any?, position: Int) {
        // Only viewType 1002 reacts; its outcomes refresh the menu, show the city list, ask for
        // location permission, or show city choice either requesting permission again or not,
        // while taps on any other item are ignored.
        val item = e as CityItem?
        if (item?.viewType == 1002) {
            // 定位事件
            LocationDialogs.show(
                activity,
                onLocationSettings = { activity.refreshMenu() },
                onGoLocationSettingsAppInfo = { activity.showCityList() },
                onAlwayRequestPermission = { activity.requestLocationPermission() },
                onAlwayRequestPermissionDialog = { activity.requestLocationPermission() },
                onPermissionRequest = { activity.showCityChoice(needRequestPermission = true) },
                onNoPermission = { activity.showCityChoice(needRequestPermission = false) },
                onAlwayDeniedDialogCancel = { activity.showCityChoice(needRequestPermission = false) },
            )
        }
    }

}
