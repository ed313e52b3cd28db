/*
 * Bridges SmartRefreshLayout pull-down and pull-up gestures to NewsListFragment.loadNews, reading
 * the fragment's current channelId at each event so a changed channel applies to the next load.
 */
package app.ad.news.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 刷新事件监听器
 * 负责下拉刷新和上拉加载的事件处理
 */
class RefreshEventListener(private val fragment: NewsListFragment) : OnRefreshLoadMoreListener {
    
    /**
     * 下拉刷新事件
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.loadNews(channelId = fragment.channelId, isRefresh = true)
    }

    /**
     * 上拉加载更多事件
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.loadNews(channelId = fragment.channelId, isRefresh = false)
    }
}
