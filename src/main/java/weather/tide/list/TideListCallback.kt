package weather.tide.list

import com.lanberia.library_weather.weather.tide.TideListActivity
import com.lanberia.library_weather.weather.tide.dto.DTOTideList
import app.modules.common.http.callback.ApiCallback
import retrofit2.Response as c0
import retrofit2.Call as d_2

class TideListCallback(val activity: TideListActivity) : ApiCallback() {

    /**
     * A null response or null tideList leaves the adapter data unchanged, and failures do nothing.
     */
    override fun onSuccess(t: Any?, errorCode: Int, toastText: String?) {
        (t as DTOTideList?)?.tideList?.let {
            activity.adapter?.setData(it)
        }
    }

    override fun onFailure(call: d_2<*>, t: Throwable) {}

    override fun onResponse(response: c0<*>) {}
}
