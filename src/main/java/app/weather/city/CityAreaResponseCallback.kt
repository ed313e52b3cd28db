/*
 * Receives one level's child areas and, when at least one arrives, pushes a new header onto the
 * owner's level stack, maps it to those areas and redraws.
 */
package app.weather.city

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import com.lanberia.library_weather.weather.city.dto.DTOSelectCity
import retrofit2.Response
import retrofit2.Call

class CityAreaResponseCallback(private val parentArea: DTOAreaInfo?,
                               private val owner: LevelCityFragment) : ApiCallback() {

    override fun onSuccess(data: Any?, errorCode: Int, msg: String?) {
        val mData = data as DTOSelectCity?
        mData ?: return

        val items = mData.areaInfo
        items ?: return
        if (items.isEmpty()) {
            return
        }

        // The header is the map key for the children; with a parent it becomes uiType 2 titled by
        // the parent's name, otherwise it keeps its defaults.
        val emptyEntity = DTOAreaInfo()
        if (parentArea != null) {
            emptyEntity.uiType = 2
            emptyEntity.title = parentArea.areaName
        }
        owner.areaInfoList.add(emptyEntity)
        owner.childAreaMap[emptyEntity] = items
        owner.refreshList()
    }

    /**
     * Failures and raw responses do nothing, so the list stays at its current level.
     */
    override fun onFailure(call: Call<*>, t: Throwable) {
    }

    override fun onResponse(response: Response<*>) {
    }

}
