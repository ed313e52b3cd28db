package weather.location

import android.app.Activity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * Locates the device through the AMap location SDK and turns the fix into the located city: full name
 * province + city + district (the province left out where it is the city), the district (or city) as its name,
 * the area code as its id.
 */
class LocationHelper {

    @JvmField
    var client: AMapLocationClient? = null

    fun initLocation(success: (AreaEntity) -> Unit, fail: (Int, String) -> Unit) {
        val client = AMapLocationClient(SdkInitApplication.instance)
        client.setLocationOption(
            AMapLocationClientOption()
                .setOnceLocation(true)
                .setNeedAddress(true)
        )
        client.setLocationListener { location ->
            if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                success(toArea(location))
            } else {
                fail(location?.errorCode ?: -1, location?.errorInfo ?: "")
            }
        }
        this.client = client
    }

    fun startLocation() {
        client?.startLocation()
    }

    companion object {

        @JvmStatic
        fun toArea(location: AMapLocation): AreaEntity {
            val province = location.province ?: ""
            val city = location.city ?: ""
            val district = location.district ?: ""
            val area = AreaEntity()
            area.areaFullName = (if (province == city) "" else province) + city + district
            area.areaName = district.ifEmpty { city }
            area.city = city
            area.areaId = location.adCode?.ifEmpty { null }
            area.lat = location.latitude
            area.lng = location.longitude
            area.locationCity = 1
            return area
        }

        /**
         * Locates once (the permission is granted).
         */
        @JvmStatic
        fun startLocation(activity: Activity) {
            LocationViewModel.locationHelper?.startLocation()
        }
    }
}
