/*
 * Applies one page of messages to MessageListActivity. It stores nextData for the next load, then
 * replaces the adapter's items on refresh or appends them on load more. The refresh state is
 * updated after success, failure or a raw response.
 */
package app.mine.tools

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.mine.MessageListActivity
import com.lanberia.library_weather.mine.dto.DTOMessageList
import retrofit2.Call
import retrofit2.Response

class MessageListCallback(
    private val activity: MessageListActivity,
    private val refresh: Boolean
) :
    ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        // The cast passes for a DTOMessageList or null; a value of any other type throws
        // ClassCastException.
        val dtoMessageList = data as DTOMessageList?

        dtoMessageList?.run {
            // 获取 nextData 并给 activity 设置
            activity.nextData = this.nextData

            // 拿到 list 数据并执行对应的 adapter 操作
            if (refresh) {
                activity.adapter?.setData(this.list)
            } else {
                activity.adapter?.addData(this.list)
            }
        }

        // This runs even when data is null, so the refresh state is still updated.
        activity.updateRefreshState()
    }


    override fun onFailure(call: Call<*>, t: Throwable) {
        activity.updateRefreshState()
    }

    override fun onResponse(response: Response<*>) {
        activity.updateRefreshState()
    }

}
