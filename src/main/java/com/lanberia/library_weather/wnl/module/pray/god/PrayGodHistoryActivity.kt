/*
 * Shows pray-god history as a paged list with pull-to-refresh and load-more, plus a tap-to-login
 * panel that is visible whenever no user is logged in. Every onResume asks the refresh layout to
 * start a refresh. requestHistory in the companion builds an encrypted JSON request and enqueues
 * it with a PrayGodHistoryCallback that holds the activity and the refresh flag. The nextData
 * field is the shared paging cursor: load-more reads it, and when it is null or empty,
 * finishRefresh closes the indicators without a network call.
 */
package com.lanberia.library_weather.wnl.module.pray.god

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.sdkinit.StateSavingActivity
import app.weather.common.account.UserManager
import com.calendar.base.user.listener.UserStateListener
import app.core.base.user.model.UserInfo
import base.crypto.CryptoUtils as CryptoHelper
import app.lib.weather.api.WeatherApi
import app.lib.weather.databinding.ActivityPrayGodHistoryBinding
import app.lib.weather.feature.module.pray.god.BackClickListener
import app.lib.weather.feature.module.pray.god.PrayGodHistoryCallback
import app.lib.weather.feature.module.pray.god.RefreshListener
import app.lib.weather.feature.module.pray.god.adapter.PrayGodHistoryAdapter
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_weather.R
import org.json.JSONObject

/**
 * Implements UserStateListener, but the three callbacks below are empty; the login prompt's
 * visibility is set in onCreate and updated again in onResume.
 */
class PrayGodHistoryActivity : StateSavingActivity(), UserStateListener {

    /**
     * Null until onCreate inflates the layout; the companion helpers reach views only through safe
     * calls on it, so calls made before that touch no view.
     */
    @JvmField
    var binding: ActivityPrayGodHistoryBinding? = null
    @JvmField
    var adapter: PrayGodHistoryAdapter? = null

    /**
     * Paging cursor that requestHistory reads for load-more only; a refresh ignores it and never
     * sends it.
     */
    @JvmField
    var nextData: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = ActivityPrayGodHistoryBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        ImmersionBar.with(this)
            .statusBarView(binding?.statusBarView)
            .statusBarColor(R.color.base_app_red)
            .statusBarDarkFont(false)
            .init()

        binding?.titleBar?.setLeftButtonClickListener(BackClickListener(this))

        // One listener object serves both pull-down refresh and load-more on the same layout.
        binding?.refreshLayout?.setOnRefreshLoadMoreListener(RefreshListener(this))

        //记录列表
        adapter = PrayGodHistoryAdapter()
        // Inside run, a bare adapter means RecyclerView.adapter, so the qualified this is needed
        // to read the activity's own adapter field.
        binding?.recyclerGod?.run {
            adapter = this@PrayGodHistoryActivity.adapter
            layoutManager = LinearLayoutManager(this@PrayGodHistoryActivity)
        }


        binding?.relNeedLogin?.setOnClickListener { goToLogin(it) }
        // Visibility is decided here from the login state at creation and updated again in
        // onResume after returning from login.
        if (UserManager.isLogin) {
            binding?.relNeedLogin?.visibility = View.GONE
        } else {
            binding?.relNeedLogin?.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.relNeedLogin?.visibility = if (UserManager.isLogin) View.GONE else View.VISIBLE
        // Runs on every resume, including the first one right after onCreate, so coming back from
        // the login screen also starts a refresh.
        binding?.refreshLayout?.autoRefresh()
    }

    override fun onUserLogout() {
    }

    override fun onUserInfoChanged(currentUser: UserInfo?) {
    }

    override fun onTokenChanged(token: String?) {
    }


    companion object {
        @JvmStatic
        fun requestHistory(activity: PrayGodHistoryActivity, refresh: Boolean) {
            //请求数据
            var nextData: String? = null
            // A refresh leaves nextData null; a load-more with no stored cursor asks for nothing.
            if (!refresh) {
                nextData = activity.nextData
                if (nextData.isNullOrEmpty()) {
                    // No further page: stop the load-more indicator without requesting again.
                    finishRefresh(activity)
                    return
                }
            }

            val json = JSONObject()
            // org.json's put removes the key when the value is null, so a refresh sends {} while a
            // load-more with cursor "abc" sends {"next_data":"abc"}.
            json.put("next_data", nextData)
            // The whole JSON text is encrypted and posted as one body; enqueue returns at once and
            // the result goes to the callback asynchronously.
            val encryptStr = CryptoHelper.encrypt(json.toString())
            WeatherApi.service
                .postPrayGodHistory(encryptStr)
                .enqueue(PrayGodHistoryCallback(activity, refresh))

        }

        @JvmStatic
        fun finishRefresh(activity: PrayGodHistoryActivity) {
            // Both indicators are closed whichever one is active, so callers need not track which
            // gesture started the request; true reports the load-more as successful.
            activity.binding?.refreshLayout?.finishRefresh()
            activity.binding?.refreshLayout?.finishLoadMore(true)
        }

        @JvmStatic
        fun goToLogin(view: View) {
            UserManager.openLogin()
        }
    }
}
