/*
 * Shows a web page inside its own screen. The companion start method packs the address and title
 * into intent extras. onCreate then reads them back, sets a white status bar with dark icons,
 * shows the title and embeds an AgentWeb view that loads the address. The pause, resume and
 * destroy callbacks are passed to AgentWeb before the activity's own handling runs. Key presses go
 * to AgentWeb first, while the back image closes the screen directly.
 */
package com.lanberia.library_base.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.common.core.databinding.WebPageBinding
import app.sdkinit.StateSavingActivity
import app.common.core.web.WebpageChromeClient
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_base.R
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

/**
 * Both fields below hold the intent extras, and mAgentWeb stays null if the layout has no web
 * container.
 */
class WebpageActivity : StateSavingActivity() {

    private var url: String? = null
    private var title: String? = null

    private var mWebPageBinding: WebPageBinding? = null
    private var mAgentWeb: AgentWeb? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebPageBinding = WebPageBinding.inflate(layoutInflater)
        setContentView(mWebPageBinding!!.root)

        // 沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarView(mWebPageBinding?.statusBarView)
            .statusBarAlpha(0f)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        // 读取 intent 参数：网页地址与标题
        intent?.let {
            // These keys must match the ones start writes, or both values stay null.
            url = it.getStringExtra("arg_url")
            title = it.getStringExtra("arg_title")
            // A missing or empty title leaves the text from the layout in place.
            if (!title.isNullOrEmpty()) {
                mWebPageBinding?.tvTitle?.text = title
            }
        }

        // Every later use of mAgentWeb uses a safe call, because this block can be skipped and
        // leave it null.
        mWebPageBinding?.frameWeb?.let {
            mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, -1)// 设置进度栏的颜色与高度，-1为默认值
                .setWebChromeClient(WebpageChromeClient(this))
                .setWebViewClient(WebViewClient())
                .interceptUnkownUrl() // 拦截找不到相关页面的Url
                .setAgentWebWebSettings(AbsAgentWebSettings.getInstance())
                .setMainFrameErrorView(R.layout.base_lib_web_error_page, R.id.linear_reload)
                .createAgentWeb()
                .ready()
                .go(url)
        }

        // 返回事件
        mWebPageBinding?.imgWebBack?.setOnClickListener(View.OnClickListener { v -> onBackClick(v) })
    }

    override fun onDestroy() {
        // The web view is torn down before the activity's own destroy logic runs.
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    /**
     * 点击返回
     */
    private fun onBackClick(v: View?) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When AgentWeb reports that it handled the key, the event is consumed and the default
        // handling never runs.
        if (mAgentWeb != null && mAgentWeb!!.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    companion object {
        /** 打开网页；非 Activity 的 context 以新任务启动，context 为空时不打开 */
        @JvmStatic
        fun start(context: Context?, url: String?, title: String?) {
            // A null context makes this a silent no-op.
            context ?: return
            val intent = Intent(context, WebpageActivity::class.java)
                .putExtra("arg_url", url)
                .putExtra("arg_title", title)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from an
            // Application or Service context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
