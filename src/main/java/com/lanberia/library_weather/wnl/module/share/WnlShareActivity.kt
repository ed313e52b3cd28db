package com.lanberia.library_weather.wnl.module.share

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.sdkinit.StateSavingActivity
import app.weather.city.repository.AreaRepository
import base.util.JsonUtil
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.tab.dto.DTOWeather
import com.tencent.mmkv.MMKV

/**
 * 分享：预览要分享的文字，点按钮交给系统分享
 * 参数 arg_data_from：1 日历，2 天气（当前城市最近一次的天气）
 */
class WnlShareActivity : StateSavingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wnl_share)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle("分享")
        titleBar.setLeftButtonClickListener(object : TitleBar.LeftButtonClickListener {
            override fun onClick() {
                finish()
            }
        })
        val text = shareText(intent.getIntExtra("arg_data_from", 0))
        findViewById<TextView>(R.id.tv_share_preview).text = text
        findViewById<TextView>(R.id.tv_share_send).setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, "分享到"))
        }
    }

    private fun shareText(from: Int): String {
        val area = AreaRepository.currentArea()
        if (from == 2 && area != null) {
            val json = MMKV.defaultMMKV().decodeString(area.areaFullName + "_cache_key_weather_home", null)
            val weather = if (json.isNullOrEmpty()) null else JsonUtil.fromJson(json, DTOWeather::class.java)
            val now = weather?.weatherRealTime
            if (now != null) {
                return "${area.areaName} ${now.weatherText ?: ""} ${now.temperature.toInt()}°"
            }
            return area.areaName ?: ""
        }
        return getString(R.string.app_name)
    }
}
