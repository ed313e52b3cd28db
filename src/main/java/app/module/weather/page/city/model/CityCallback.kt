/*
 * Feeds cityData from one request: an OK reply posts its data, and a failed call or a non-OK reply
 * posts null.
 */
package app.module.weather.page.city.model

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.weather.city.dto.DTOSelectCity
import retrofit2.Call
import retrofit2.Response

/**
 * Posts the picker's lists, or null when they could not be loaded.
 */
class CityCallback(private val viewModel: CitySelectViewModel) : ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        // An OK reply with no data also posts null, and observers cannot tell that from a failure.
        viewModel.cityData.postValue(data as DTOSelectCity?)
    }

    override fun onFailure(call: Call<*>, t: Throwable) {
        viewModel.cityData.postValue(null)
    }

    override fun onResponse(response: Response<*>) {
        viewModel.cityData.postValue(null)
    }
}
