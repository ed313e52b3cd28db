package app.lib.weather.feature.module.qian

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.wnl.module.qian.LingQianHistoryActivity
import com.lanberia.library_weather.wnl.module.qian.dto.DTOLingQianHistory
import retrofit2.Call
import retrofit2.Response

/**
 * A page of history: a refresh replaces the list, a later page is added to it. The cursor is kept
 * for the next page; more pages are asked for only while it is not empty.
 */
class LingQianHistoryCallback(
    private val activity: LingQianHistoryActivity,
    private val refresh: Boolean
) : ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        val history = data as DTOLingQianHistory?
        activity.nextData = history?.nextData
        activity.adapter?.let { adapter ->
            if (refresh) {
                adapter.setData(history?.list?.toMutableList())
            } else {
                adapter.addAll(history?.list)
            }
            adapter.hasMore = !history?.nextData.isNullOrEmpty()
        }
        LingQianHistoryActivity.finishRefresh(activity)
    }

    override fun onFailure(call: Call<*>, t: Throwable) {
        LingQianHistoryActivity.finishRefresh(activity)
    }

    override fun onResponseError(response: Response<*>) {
        LingQianHistoryActivity.finishRefresh(activity)
    }
}
