/*
 * Receives the comparison request's result and hands it to the compare result activity's view
 * model; failures and error responses are ignored, leaving that data unchanged.
 */
package constellation.ui

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareResultActivity
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationCompare
import retrofit2.Response
import retrofit2.Call

class CompareResultCallback(private val activity: ConstellationCompareResultActivity) :
    ApiCallback() {
    override fun onFailure(call: Call<*>, t: Throwable) {
        // 不需要处理任何错误
    }

    override fun onResponseError(response: Response<*>) {
        // 不需要处理任何错误
    }

    override fun onSuccess(result: Any?, code: Int, msg: String?) {
        // postValue lets this run off the main thread; the result is dropped if the activity has
        // no view model yet.
        activity.viewModel?.compareData?.postValue(result as DTOConstellationCompare?)
    }

}
