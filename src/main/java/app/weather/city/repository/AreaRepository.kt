package app.weather.city.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.lanberia.library_weather.weather.city.db.AreaDao
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import com.tencent.mmkv.MMKV

/**
 * The user's cities (Room, "weather_area_db") and the current and located city. The current city is
 * remembered by full name, so it survives a restart; when none is remembered it is the default city,
 * else the first city, else null (no city saved).
 */
object AreaRepository {

    private const val KEY_CURRENT_AREA = "cache_key_current_area"

    /**
     * The current city. A city set or posted here is remembered; null only means not loaded yet
     * (getCurrentArea loads it).
     */
    @JvmField
    val currentArea: MutableLiveData<AreaEntity?> = object : MutableLiveData<AreaEntity?>() {
        override fun setValue(value: AreaEntity?) {
            super.setValue(value)
            if (value == null) return
            try {
                MMKV.defaultMMKV().encode(KEY_CURRENT_AREA, value.areaFullName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmField
    val currentCityData: MutableLiveData<AreaEntity?> = currentArea

    @JvmField
    val cityLiveData: MutableLiveData<AreaEntity?> = currentArea

    /**
     * The located city.
     */
    @JvmField
    val locationData: MutableLiveData<AreaEntity?> = MutableLiveData()

    @JvmField
    val locationCityData: MutableLiveData<AreaEntity?> = locationData

    @JvmField
    val areaLiveData: MutableLiveData<AreaEntity?> = locationData

    private fun dao(): AreaDao? = AreaDatabase.getInstance()?.areaDao()

    private fun all(): List<AreaEntity> = dao()?.getAll() ?: emptyList()

    fun getCurrentArea(): AreaEntity? {
        currentArea.value?.let { return it }
        val list = all()
        val saved = MMKV.defaultMMKV().decodeString(KEY_CURRENT_AREA, null)
        val area = list.firstOrNull { it.areaFullName == saved } ?: dao()?.getDefaultCity() ?: list.firstOrNull()
        if (area != null) {
            setCurrentArea(area)
        }
        return area
    }

    fun currentArea(): AreaEntity? = getCurrentArea()

    fun getSelectedArea(): AreaEntity? = getCurrentArea()

    fun setCurrentArea(area: AreaEntity?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            currentArea.value = area
        } else {
            currentArea.postValue(area)
        }
    }

    fun selectCity(area: AreaEntity?) {
        if (area != null) {
            setCurrentArea(area)
        }
    }

    fun getDefaultCity(): AreaEntity? = dao()?.getDefaultCity()

    fun currentLocation(): AreaEntity? = locationData.value ?: dao()?.getLocatedArea()

    fun getLocationCity(): AreaEntity? = currentLocation()

    fun cityCount(): Int = all().size

    fun getCityCount(): Int = cityCount()

    fun isInList(info: DTOAreaInfo?): Boolean {
        val fullName = info?.areaFullName ?: return false
        return all().any { it.areaFullName == fullName }
    }

    fun contains(info: DTOAreaInfo?): Boolean = isInList(info)

    /**
     * True for a picker row already in the user's list (drawn highlighted).
     */
    fun hasNextLevel(info: DTOAreaInfo?): Boolean = isInList(info)

    /**
     * Saves the picked city and makes it current. The first city, or any city while none is the
     * default, becomes the default city.
     */
    fun addCity(info: DTOAreaInfo?) {
        val fullName = info?.areaFullName
        if (fullName.isNullOrEmpty()) return
        val area = AreaEntity()
        area.areaFullName = fullName
        area.areaId = info.areaId
        area.areaName = info.areaName
        area.lat = info.lat
        area.lng = info.lng
        val dao = dao() ?: return
        if (dao.getDefaultCity() == null) {
            area.defaultCity = 1
        }
        dao.saveArea(area)
        setCurrentArea(area)
    }

    fun add(info: DTOAreaInfo?) = addCity(info)
}
