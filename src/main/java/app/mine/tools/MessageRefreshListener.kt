/*
 * Forwards the layout's pull-to-refresh to loadMessages(true) and its load-more to
 * loadMessages(false) on the message list activity; the layout argument is unused.
 */
package app.mine.tools

import com.lanberia.library_weather.mine.MessageListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MessageRefreshListener(private val activity: MessageListActivity) :
    OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.loadMessages(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadMessages(false)
    }

}
