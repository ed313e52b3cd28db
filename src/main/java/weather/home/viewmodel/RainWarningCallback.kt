/*
 * Feeds rain-warning API results into a RainWarningViewModel: the decoded body on success, null
 * from onFailure and onResponse. postValue lets this run on a background callback thread.
 */
package weather.home.viewmodel

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.weather.tab.dto.DTORainWarning
import retrofit2.Response
import retrofit2.Call

class RainWarningCallback(val viewModel: RainWarningViewModel) : ApiCallback() {

    override fun onSuccess(t: Any?, errorCode: Int, toastText: String?) {
        val rainWarning = t as DTORainWarning?
        viewModel.rainWarning.postValue(rainWarning)
    }

    override fun onFailure(call: Call<*>, t: Throwable) {
        viewModel.rainWarning.postValue(null)
    }

    override fun onResponse(response: Response<*>) {
        viewModel.rainWarning.postValue(null)
    }
}
