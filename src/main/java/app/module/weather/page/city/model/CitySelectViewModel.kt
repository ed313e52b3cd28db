package app.module.weather.page.city.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import com.lanberia.library_weather.weather.city.dto.DTOSelectCity
import retrofit2.Call

/**
 * The city picker's data: the hot cities and provinces (null after a failure), the search results, and the
 * search call in flight.
 */
class CitySelectViewModel : ViewModel() {

    val cityData = MutableLiveData<DTOSelectCity?>()

    val searchResults = MutableLiveData<List<DTOAreaInfo>?>()

    var searchCall: Call<*>? = null
}
