/*
 * Fragment that shows one news channel, loading pages through a BaiduNewsLoader into a
 * NewsListAdapter. The first onResume, the pull-down and pull-up gestures (through
 * RefreshEventListener) and the retry button all route into loadNews. loadNews sets the page
 * number, installs a fresh result callback on the loader and then issues a CPU ad request. The
 * callback stops the refresh animations, replaces or appends rows, and toggles the error view
 * according to whether the adapter ends up empty.
 */
package app.ad.news.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdConfigManager
import app.news.adapter.NewsListAdapter
import app.ad.news.ui.loader.BaiduNewsLoader
import app.ad.news.ui.loader.NewsLoadCallback
import app.ad.news.ui.loader.NewsLoader
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.lanberia.library.ad.R
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 新闻列表Fragment
 * 作用：显示特定频道的新闻列表，支持下拉刷新和上拉加载更多
 * 使用方式：NewsListFragment.newInstance("频道ID", placeId)
 */
class NewsListFragment : Fragment() {

    // ========== 视图组件 ==========
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Only assigned in onCreateView, so it stays null until the view exists.
     */
    var newsRecyclerView: RecyclerView? = null
    private var errorView: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var fetchTipView: TextView? = null
    
    // ========== 数据相关 ==========
    private var newsAdapter: NewsListAdapter? = null
    /**
     * Created in onViewCreated only when an activity is attached; until then every loadNews step
     * that uses it is skipped.
     */
    private var newsLoader: NewsLoader? = null
    var channelId: String? = null
    var placeId: String? = null
    /**
     * Page 1 on refresh; each load-more increments it before the request is sent, so a refresh
     * followed by two load-mores asks for page 3.
     */
    private var pageNumber = 1
    /**
     * Guards the automatic first load so returning to the fragment does not reload it.
     */
    private var isFirstLoad = true
    private var handler: Handler? = null

    /**
     * 创建Fragment实例
     * @param channelId 频道ID
     * @param placeId 广告位ID
     * @return NewsListFragment实例
     */
    companion object {
        @JvmStatic
        fun newInstance(channelId: String, placeId: String): NewsListFragment {
            val args = Bundle()
            args.putString("arg_channel_id", channelId)
            args.putString("arg_place_id", placeId)
            val fragment = NewsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // ========== 生命周期方法 ==========
    
    /**
     * Fragment创建时调用
     * 作用：获取从Activity传递过来的参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val args = arguments
            args?.let {
                // Missing arguments become empty strings; an empty channel ID later fails to parse
                // and takes loadNews' error path.
                channelId = it.getString("arg_channel_id", "")
                placeId = it.getString("arg_place_id", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建视图
     * 作用：加载布局文件，初始化视图组件
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_news_list, container, false)
        rootView?.let {
            // 初始化各个视图组件
            refreshLayout = it.findViewById(R.id.refresh_layout)
            newsRecyclerView = it.findViewById(R.id.recycler_news_list)
            errorView = it.findViewById(R.id.rel_error)
            retryButton = it.findViewById(R.id.tv_error_retry)
            fetchTipView = it.findViewById(R.id.tv_fetch_tips)
        }
        return rootView
    }

    /**
     * Fragment恢复显示时调用
     * 作用：首次加载时自动刷新列表
     */
    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so newsLoader and the adapter are ready before this
        // first load.
        if (isFirstLoad) {
            isFirstLoad = false
            // 触发刷新布局的刷新动画，然后加载第一页
            refreshLayout?.autoRefreshAnimationOnly()
            // The layout is started in its animation only, and the load itself is issued
            // explicitly here.
            loadNews(channelId = channelId, isRefresh = true)
        }
    }

    /**
     * 视图创建完成后调用
     * 作用：初始化新闻列表、适配器和事件监听
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 1. 初始化新闻加载器
        activity?.let {
            // The place ID read in onCreate is handed to the loader, and loadNews later looks up
            // the ad place through the loader's placeId.
            newsLoader = BaiduNewsLoader(it, placeId)
        }
        
        // 2. 设置线性布局管理器
        newsRecyclerView?.layoutManager = LinearLayoutManager(activity)
        
        // 3. 创建新闻适配器
        newsAdapter = NewsListAdapter()
        newsRecyclerView?.adapter = newsAdapter

        // 4. 设置刷新事件监听器
        refreshLayout?.setOnRefreshLoadMoreListener(RefreshEventListener(this))
        
        // 5. 设置错误视图点击监听（空操作）
        errorView?.setOnClickListener { onErrorViewClick(it) }
        
        // 6. 设置重试按钮点击监听
        retryButton?.setOnClickListener { onRetryClick(it) }
    }

    // ========== 公共方法 ==========
    
    /**
     * 滚动到顶部
     * 作用：列表滚动到第一项并刷新
     */
    fun scrollToTop() {
        // autoRefresh sends the layout into its refresh state, which reaches loadNews with
        // isRefresh true through RefreshEventListener.onRefresh.
        newsRecyclerView?.scrollToPosition(0)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.autoRefresh()
    }

    /**
     * 加载新闻列表
     * @param channelId 频道ID
     * @param isRefresh 是否刷新（true：刷新，false：加载更多）
     */
    fun loadNews(channelId: String?, isRefresh: Boolean) {
        // 1. 更新页码
        if (isRefresh) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        
        // 2. 设置加载回调
        newsLoader?.callback = object : NewsLoadCallback {
            /**
             * 成功加载回调
             */
            override fun onLoaded(newsList: List<IDTONewsListItem>?, adCount: Int, isRefresh: Boolean) {
                // 2.1 关闭刷新和加载动画
                refreshLayout?.finishRefresh()
                // Both animations are finished whichever gesture started the load, since the
                // callback does not know which one is running.
                refreshLayout?.finishLoadMore(true)
                
                // 2.2 刷新且有数据时，显示获取提示
                if (isRefresh && newsList != null) {
                    // The handler is bound to the main looper so the delayed hide touches the view
                    // on the UI thread.
                    if(handler == null){
                        handler = Handler(Looper.getMainLooper())
                    }
                    // Cancelling the earlier hide means repeated refreshes keep the tip visible
                    // for a full 1500 ms after the latest one.
                    handler?.removeCallbacksAndMessages(null)
                    handler?.postDelayed( {
                        hideFetchTip()
                    }, 1500)
                    // 显示内容数量提示1.5秒
                    fetchTipView?.visibility = View.VISIBLE
                    // For example, adCount 5 shows the recommended-count message with 5, while 0
                    // shows the no-update message.
                    if (adCount > 0) {
                        fetchTipView?.text = "已为您推荐" + adCount + "条内容"
                    } else {
                        fetchTipView?.text = "暂无更新"
                    }
                }
                
                // 2.3 根据刷新类型更新列表数据
                if(isRefresh){
                    // This branch follows the isRefresh argument passed by the loader, which
                    // mirrors the loader.refresh value set below.
                    newsAdapter?.replaceData(newsList)
                }else{
                    newsAdapter?.appendData(newsList)
                }
                // 2.4 更新空状态显示
                updateEmptyState()
            }

            /**
             * 加载失败回调
             */
            override fun onError() {
                // 2.5 关闭刷新和加载动画
                refreshLayout?.finishRefresh(false)
                // Failure leaves the current rows in place, so the error view appears only if
                // nothing was loaded before.
                refreshLayout?.finishLoadMore(false)
                // 2.6 更新空状态显示（可能显示错误视图）
                updateEmptyState()
            }
        }

        // 3. 获取广告位配置
        val adPlace = AdConfigManager.getAdPlace(newsLoader?.placeId)
        // Only the first entry of the place's ad list supplies the sub-channel ID.
        val sdkPlaceId = adPlace?.adList?.firstOrNull()?.sdkPlaceId
        
        // 4. 使用百度加载器加载新闻
        newsLoader?.let {
            // The unchecked cast throws ClassCastException if newsLoader is ever set to a
            // different NewsLoader type.
            val loader = it as BaiduNewsLoader
            loader.refresh = isRefresh
            // 5. 解析频道ID，解析失败时回调加载失败
            val channel = if (channelId == null) {
                0
            } else {
                try {
                    channelId.toInt()
                } catch (e: Exception) {
                    loader.reportError()
                    return
                }
            }

            // 6. 构建CPU广告请求参数
            val requestBuilder = CPUAdRequest.Builder()
                .setDownloadAppConfirmPolicy(1) // 下载确认策略
                .setCustomUserId(loader.customUserId)

            // 7. 设置子频道ID
            if (sdkPlaceId?.isNotEmpty() == true) {
                // An empty or missing sub-channel ID leaves the builder without one, rather than
                // sending a blank value.
                requestBuilder.setSubChannelId(sdkPlaceId)
            }

            // 8. 设置请求参数并发起请求
            loader.cpuManager?.setRequestParameter(requestBuilder.build())
            loader.cpuManager?.setRequestTimeoutMillis(10000) // 设置超时时间10秒
            // The page number computed at the start of this method is sent with the parsed
            // channel.
            loader.cpuManager?.loadAd(pageNumber, channel, true)
        }
    }

    // ========== 私有方法 ==========

    /**
     * 错误视图点击事件
     * @param view 被点击的视图
     */
    private fun onErrorViewClick(view: View) {
        // 不做处理
    }
    
    /**
     * 重试按钮点击事件
     * @param view 被点击的视图
     */
    private fun onRetryClick(view: View) {
        // 1. 隐藏错误视图
        errorView?.visibility = View.GONE
        // 2. 重新加载新闻
        loadNews(channelId, true)
    }
    
    /**
     * 更新空状态显示
     * 作用：根据列表是否为空决定显示列表还是错误视图
     */
    private fun updateEmptyState() {
        // With no adapter yet, visibility is left as it is; otherwise the error view is shown
        // exactly when the list has zero items.
        newsAdapter?.let { adapter ->
            if (adapter.itemCount == 0) {
                // 列表为空，显示错误视图
                errorView?.visibility = View.VISIBLE
            } else {
                // 列表不为空，隐藏错误视图
                errorView?.visibility = View.GONE
            }
        }
    }
    
    /**
     * 隐藏获取提示
     * 作用：隐藏下拉刷新时显示的内容数量提示
     */
    private fun hideFetchTip() {
        // Called from the delayed handler 1500 ms after a refresh that returned a list.
        fetchTipView?.visibility = View.GONE
    }
}
