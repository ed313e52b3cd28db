/*
 * Puts a tide list response into the activity's adapter. A null body, null list or null adapter
 * leaves the screen unchanged, and both failure paths are ignored.
 */
package weather.tide.list

import com.lanberia.library_weather.weather.tide.TideListActivity
import com.lanberia.library_weather.weather.tide.dto.DTOTideList
import app.modules.common.http.callback.ApiCallback
import retrofit2.Response
import retrofit2.Call

class TideListCallback(val activity: TideListActivity) : ApiCallback() {

    override fun onSuccess(t: Any?, errorCode: Int, toastText: String?) {
        (t as DTOTideList?)?.tideList?.let {
            activity.adapter?.setData(it)
        }
    }

    override fun onFailure(call: Call<*>, t: Throwable) {}

    override fun onResponse(response: Response<*>) {}
}
