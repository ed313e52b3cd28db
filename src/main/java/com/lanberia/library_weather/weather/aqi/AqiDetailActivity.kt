/*
 * Builds a fixed legend of the six AQI bands. Each BANDS entry inflates one row showing its range,
 * name and advice, and the name's background comes from WeatherIcons for the band's upper value.
 */
package com.lanberia.library_weather.weather.aqi

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.sdkinit.StateSavingActivity
import app.weather.icon.WeatherIcons
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R

/**
 * What the AQI numbers mean: the six bands, their colour and advice.
 */
class AqiDetailActivity : StateSavingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aqi_detail)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle("空气质量指数说明")
        titleBar.setLeftButtonClickListener(object : TitleBar.LeftButtonClickListener {
            override fun onClick() {
                finish()
            }
        })
        val list = findViewById<LinearLayout>(R.id.linear_aqi_levels)
        for (band in BANDS) {
            // attachToRoot false gives the row the list's layout params without adding it; addView
            // below adds it.
            val row = layoutInflater.inflate(R.layout.view_holder_aqi_level, list, false)
            val level = row.findViewById<TextView>(R.id.tv_aqi_level_name)
            level.text = band[1]
            // The number after the dash is the band's top: 51-100 asks for the colour of 100.0, so
            // each band asks for the colour of a value inside it.
            level.background = WeatherIcons.getAqiBackground(band[0].substringAfter('-').toDouble())
            row.findViewById<TextView>(R.id.tv_aqi_level_range).text = band[0]
            row.findViewById<TextView>(R.id.tv_aqi_level_desc).text = band[2]
            list.addView(row)
        }
    }

    companion object {
        /**
         * Each entry holds the range, the level name and the advice, in that order. The range must
         * read low-high with a numeric high, because the loop parses the part after the dash.
         */
        private val BANDS = arrayOf(
            arrayOf("0-50", "优", "空气质量令人满意，基本无空气污染"),
            arrayOf("51-100", "良", "极少数异常敏感人群应减少户外活动"),
            arrayOf("101-150", "轻度污染", "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼"),
            arrayOf("151-200", "中度污染", "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼"),
            arrayOf("201-300", "重度污染", "儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动"),
            arrayOf("301-500", "严重污染", "儿童、老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动"),
        )
    }
}
