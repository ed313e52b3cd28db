package weather.home.viewmodel

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.weather.tab.dto.DTORainWarning
import retrofit2.Response as c0
import retrofit2.Call as d_2

class RainWarningCallback(val viewModel: RainWarningViewModel) : ApiCallback() {

    override fun onSuccess(t: Any?, errorCode: Int, toastText: String?) {
        val rainWarning = t as DTORainWarning?
        viewModel.rainWarning.postValue(rainWarning)
    }

    /**
     * Failure and onResponse both post null, so observers see the same value as when no warning is
     * returned.
     */
    override fun onFailure(call: d_2<*>, t: Throwable) {
        viewModel.rainWarning.postValue(null)
    }

    override fun onResponse(response: c0<*>) {
        viewModel.rainWarning.postValue(null)
    }
}
