package app.lib.weather.feature.module.qian

import app.lib.weather.feature.module.qian.adapter.LingQianAdapter
import com.lanberia.library_weather.wnl.module.qian.LingQianHistoryActivity

/**
 * Reaching the end of the list asks for the next page.
 */
class LoadMoreListener(private val activity: LingQianHistoryActivity) : LingQianAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        LingQianHistoryActivity.requestHistory(activity, false)
    }
}
