/*
 * Shares AQI data between observers through one mutable LiveData field.
 */
package app.weather.aqi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi

class AqiViewModel : ViewModel() {

    var aqiDTOLiveData = MutableLiveData<DTOAqi>()
}
