/*
 * Lists the history for one divination code, read from the "arg_code" extra, with pull-to-refresh
 * on the layout and load-more driven by the adapter. requestHistory sends the code and the
 * nextData cursor as an encrypted JSON body and hands the response to LingQianHistoryCallback.
 * finishRefresh closes both indicators and toggles the empty-state view from the adapter's
 * contents. nextData is the shared cursor, and a null or empty value ends load-more without a
 * request.
 */
package com.lanberia.library_weather.wnl.module.qian

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.sdkinit.StateSavingActivity
import base.crypto.CryptoUtils as CryptoHelper
import app.lib.weather.api.WeatherApi
import app.lib.weather.databinding.ActivityLingQianHistoryBinding
import app.lib.weather.feature.module.qian.BackClickListener
import app.lib.weather.feature.module.qian.LingQianHistoryCallback
import app.lib.weather.feature.module.qian.LoadMoreListener
import app.lib.weather.feature.module.qian.RefreshListener
import app.lib.weather.feature.module.qian.adapter.LingQianAdapter
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_weather.R
import org.json.JSONObject

class LingQianHistoryActivity : StateSavingActivity() {

    @JvmField
    var binding: ActivityLingQianHistoryBinding? = null
    @JvmField
    var adapter: LingQianAdapter? = null

    @JvmField
    var nextData: String? = null
    /**
     * Becomes an empty string when the extra or the intent is missing, so the request sends
     * divination_code as "" instead of leaving the key out.
     */
    @JvmField
    var divinationCode: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = ActivityLingQianHistoryBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        ImmersionBar.with(this)
            .statusBarView(binding?.statusBarView)
            .statusBarColor(R.color.base_app_red)
            .statusBarDarkFont(false)
            .init()

        divinationCode = intent?.getStringExtra("arg_code") ?: ""
        binding?.titleBar?.setLeftButtonClickListener(BackClickListener(this))

        binding?.refreshLayout?.setOnRefreshListener(RefreshListener(this))
        // Called before the adapter is created; if finishRefresh runs while adapter is still null,
        // it closes the indicators but leaves the empty-state view untouched.
        binding?.refreshLayout?.autoRefresh()
        adapter = LingQianAdapter()
        binding?.recyclerHistory?.run {
            adapter = this@LingQianHistoryActivity.adapter
            layoutManager = LinearLayoutManager(this@LingQianHistoryActivity)
        }
        // Load-more is registered on the adapter here, while the refresh layout has only a refresh
        // listener.
        adapter?.setOnLoadMoreListener(LoadMoreListener(this))
    }


    companion object {
        @JvmStatic
        fun requestHistory(activity: LingQianHistoryActivity, refresh: Boolean) {
            var nextData: String? = null
            if (refresh) {
                // An empty string, unlike null, keeps the key in the JSON, so a refresh with code
                // "X" sends {"divination_code":"X","next_data":""}.
                nextData = ""
            } else {
                nextData = activity.nextData
                if (nextData.isNullOrEmpty()) {
                    // No further page: stop the load-more indicator without requesting again.
                    finishRefresh(activity)
                    return
                }
            }

            val json = JSONObject()
            json.put("divination_code", activity.divinationCode)
            json.put("next_data", nextData)

            val encryptStr = CryptoHelper.encrypt(json.toString())
            WeatherApi.service
                .postLingQianHistory(encryptStr)
                .enqueue(LingQianHistoryCallback(activity, refresh))
        }

        @JvmStatic
        fun finishRefresh(activity: LingQianHistoryActivity) {
            activity.binding?.refreshLayout?.finishRefresh()
            activity.binding?.refreshLayout?.finishLoadMore(true)
            val adapter = activity.adapter
            if (adapter != null) {
                // For example, a load-more with no cursor keeps the existing rows, so the no-data
                // view stays hidden; it appears only when the adapter reports no rows.
                if (adapter.isEmpty()) {
                    activity.binding?.linearNoData?.visibility = View.VISIBLE
                } else {
                    activity.binding?.linearNoData?.visibility = View.GONE
                }
            }
        }
    }
}
