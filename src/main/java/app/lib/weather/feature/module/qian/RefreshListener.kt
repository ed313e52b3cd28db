/*
 * Pull-to-refresh handler for the fortune-stick history; it handles refresh only, and
 * LingQianAdapter asks for later pages through LoadMoreListener.
 */
package app.lib.weather.feature.module.qian

import com.lanberia.library_weather.wnl.module.qian.LingQianHistoryActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull to refresh asks for the first page again.
 */
class RefreshListener(private val activity: LingQianHistoryActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        LingQianHistoryActivity.requestHistory(activity, true)
    }
}
