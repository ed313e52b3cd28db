/*
 * Holds the latest rain warning for observers; null means none or a failed request.
 */
package weather.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanberia.library_weather.weather.tab.dto.DTORainWarning

class RainWarningViewModel : ViewModel() {

    val rainWarning = MutableLiveData<DTORainWarning?>()
}
