/*
 * Screen that shows the user's messages in a paged list with pull-to-refresh and a mark-all-read
 * action. onCreate wires the RecyclerView adapter and the refresh listener, then starts an
 * automatic refresh. Requests go through loadMessages, which encrypts a JSON paging cursor.
 * MessageListCallback receives isRefresh, and updateRefreshState closes the refresh indicators and
 * toggles the empty view. Mark-all-read updates the adapter at once without waiting for the server
 * reply.
 */
package com.lanberia.library_weather.mine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.crypto.CryptoUtils as Encryptor
import app.sdkinit.StateSavingActivity
import app.lib.weather.databinding.ActivityMessageListBinding
import app.lib.weather.api.WeatherApi
import app.mine.tools.MessageListCallback
import app.mine.tools.MessageRefreshListener
import app.mine.tools.NoOpApiCallback
import app.mine.tools.TitleBarBackListener
import app.lib.weather.mine.adapter.MessageListAdapter
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_weather.R
import org.json.JSONObject

/**
 * 个人中心-我的消息页面行为。
 *
 * @description 负责消息列表加载、刷新与全部已读。
 */
class MessageListActivity : StateSavingActivity() {

    /**
     * Created in onCreate. Callers use safe calls because it is null before onCreate runs.
     */
    var adapter: MessageListAdapter?=null

    /**
     * Paging cursor that loadMessages reads for load-more. No code in this class assigns it.
     */
    var nextData: String? = null

    var binding: ActivityMessageListBinding? = null

    /**
     * 初始化消息列表页。
     *
     * @param savedInstanceState 页面状态快照。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then set as the content view, so the binding root becomes
        // the whole screen.
        binding =
            ActivityMessageListBinding.bind(layoutInflater.inflate(R.layout.activity_message_list, null, false))

        val view = binding!!.root

        setContentView(view)

        // 初始化状态栏
        ImmersionBar.with(this)
            .statusBarView(binding?.statusBarView)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        binding?.titleBar?.setLeftButtonClickListener(TitleBarBackListener(this))
        binding?.linearClearAll?.setOnClickListener {
            onMarkAllReadClick(it)
        }

        adapter = MessageListAdapter()
        binding?.recyclerMessage?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerMessage?.adapter = adapter

        // 注册刷新，加载更多刷新
        binding?.refreshLayout?.setOnRefreshLoadMoreListener(MessageRefreshListener(this))
        // 开始加载数据
        binding?.refreshLayout?.autoRefresh()
    }

    /**
     * 标记全部消息为已读并刷新列表展示。
     *
     * @param view 触发点击的视图。
     */
    private fun onMarkAllReadClick(view: View) {
        // The server reply is ignored. Every loaded item gets status 1 at once, so the list shows
        // as read even if the request fails.
        WeatherApi.instance.markAllRead(-1).enqueue(NoOpApiCallback())
        adapter?.items?.forEach { it.status = 1 }
        adapter?.notifyDataSetChanged()

        ToastUtils.showShort("已将所有消息标记为已读")
    }

    /**
     * 更新刷新控件状态并按空态切换页面占位视图。
     */
    fun updateRefreshState() {
        // Both indicators are always finished, so it can be called after either a refresh or a
        // load-more. The empty view is changed only when the adapter exists.
        binding?.refreshLayout?.finishRefresh()
        binding?.refreshLayout?.finishLoadMore(true)

        adapter?.let {
            if (it.isEmpty()) {
                binding?.linearEmpty?.visibility = View.VISIBLE
            } else {
                binding?.linearEmpty?.visibility = View.GONE
            }
        }
    }

    /**
     * 拉取消息列表数据。
     *
     * @param isRefresh 是否刷新首屏数据（true 时不带分页游标）。
     */
    fun loadMessages(isRefresh: Boolean) {
        // The local value shadows the field, so a refresh always sends no cursor whatever the
        // field holds.
        val nextData = if (isRefresh) null else nextData
        // For example, a load-more with a null or empty cursor stops the spinner without sending a
        // request.
        if (!isRefresh && nextData.isNullOrEmpty()) {
            // No further page: stop the load-more indicator without requesting again.
            binding?.refreshLayout?.finishLoadMore(true)
            return
        }

        val json = JSONObject()
        // JSONObject.put with a null value removes the key, so a refresh sends an empty object.
        json.put("next_data", nextData)
        val data = json.toString()
        val encrypt = Encryptor.encrypt(data)

        // The request sends the encrypted string, and the callback is told whether it is a refresh
        // so it can handle the result for that case.
        WeatherApi.instance.fetchMessages(encrypt).enqueue(MessageListCallback(this, isRefresh))
    }
}
