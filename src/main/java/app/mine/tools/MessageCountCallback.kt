/*
 * Shows the unread message count from a DTOMessageCount result on the tab's badge view, and hides
 * the badge when the count is zero or less; the failure and raw response callbacks do nothing.
 */
package app.mine.tools

import android.view.View
import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.mine.dto.DTOMessageCount
import retrofit2.Call
import retrofit2.Response

class MessageCountCallback(private val tabView: MineTabFragment) : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        // A null result leaves the badge as it was.
        val dtoMessageCount = data as DTOMessageCount?

        dtoMessageCount?.run {
            if (this.count > 0) {
                tabView.messageNumView?.visibility = View.VISIBLE
                // Counts above 99 are capped, so 150 shows as 99+ while 99 shows as 99.
                if (this.count <= 99) {
                    tabView.messageNumView?.text = this.count.toString()
                } else {
                    tabView.messageNumView?.text = "99+"
                }
            } else {
                tabView.messageNumView?.visibility = View.GONE
            }
        }
    }

    override fun onFailure(call: Call<*>, t: Throwable) {

    }

    override fun onResponse(response: Response<*>) {

    }
}
