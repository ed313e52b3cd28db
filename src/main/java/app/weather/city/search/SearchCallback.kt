package app.weather.city.search

import app.module.weather.page.city.model.CitySelectViewModel
import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.weather.city.dto.DTOSelectCity
import retrofit2.Call
import retrofit2.Response

/**
 * Posts the cities found for [keyword] (each row keeps the keyword, to highlight it), or an empty list on a
 * failure. A cancelled call (the user typed on) posts nothing.
 */
class SearchCallback(private val viewModel: CitySelectViewModel, private val keyword: String) : ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        val rows = (data as DTOSelectCity?)?.areaInfo ?: arrayListOf()
        rows.forEach { if (it.keyword.isNullOrEmpty()) it.keyword = keyword }
        viewModel.searchResults.postValue(rows)
    }

    override fun onFailure(call: Call<*>, t: Throwable) {
        if (!call.isCanceled) {
            viewModel.searchResults.postValue(arrayListOf())
        }
    }

    override fun onResponse(response: Response<*>) {
        viewModel.searchResults.postValue(arrayListOf())
    }
}
