/*
 * Shows the passed name at once, then fills in the name and interpretation from the dreamDetail
 * response. Only onSuccess is handled, so on any other outcome the content view stays as the
 * layout left it.
 */
package com.lanberia.library_weather.wnl.module.dream

import android.os.Bundle
import android.widget.TextView
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.sdkinit.StateSavingActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamDetail

/**
 * 描述：解梦结果界面. The dream comes in "arg_dream_id" and "arg_dream_name"; its interpretation is
 * asked of the server by id.
 */
class DreamResultActivity : StateSavingActivity() {
    private var titleBar: TitleBar? = null
    private var nameView: TextView? = null
    private var contentView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wnl_activity_dream_result)

        //StatusBar
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        // Falls back to 0 when the extra or the intent is missing, and the request below is still
        // sent with that id.
        val dreamId = intent?.getIntExtra("arg_dream_id", 0) ?: 0
        val dreamName = intent?.getStringExtra("arg_dream_name")

        titleBar = findViewById(R.id.title_bar_dream_result)
        nameView = findViewById(R.id.tv_dream_name)
        contentView = findViewById(R.id.tv_dream_content)

        titleBar?.setLeftButtonClickListener(object : TitleBar.LeftButtonClickListener {
            override fun onClick() {
                finish()
            }
        })
        // Shown before the request returns, so the screen is not blank while it waits.
        nameView?.text = dreamName

        WeatherApi.instance.dreamDetail(dreamId).enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                // A null payload returns early and keeps the intent's name on screen.
                val detail = data as DTODreamDetail? ?: return
                // Overwrites the intent's name even with null, which clears the title text.
                nameView?.text = detail.name
                contentView?.text = detail.content
            }
        })
    }
}
