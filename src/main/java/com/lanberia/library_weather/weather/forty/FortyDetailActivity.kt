/*
 * Lists the rainy spells passed in the intent, one inflated row per DTODetailItem showing its date
 * range, title and description. A title bar shows the passed title, and its back button finishes
 * the activity. When the list is empty or missing, an empty-state text is shown instead.
 */
package com.lanberia.library_weather.weather.forty

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.sdkinit.StateSavingActivity
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.forty.dto.DTOForty

/**
 * The rainy spells of the forty days (extras "arg_title", "arg_list").
 */
class FortyDetailActivity : StateSavingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forty_detail)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle(intent.getStringExtra("arg_title"))
        titleBar.setLeftButtonClickListener(object : TitleBar.LeftButtonClickListener {
            override fun onClick() {
                finish()
            }
        })
        // The extra comes back as an untyped Serializable, so the cast is unchecked; a missing
        // extra becomes an empty list.
        @Suppress("UNCHECKED_CAST")
        val items = intent.getSerializableExtra("arg_list") as List<DTOForty.DTODetailItem>? ?: emptyList()
        val list = findViewById<LinearLayout>(R.id.linear_forty_detail)
        for (item in items) {
            // Inflated against the container so its layout params apply, but not attached, because
            // addView adds it below.
            val row = layoutInflater.inflate(R.layout.view_holder_forty_detail, list, false)
            row.findViewById<TextView>(R.id.tv_forty_detail_date).text = item.dateRange
            row.findViewById<TextView>(R.id.tv_forty_detail_title).text = item.title
            row.findViewById<TextView>(R.id.tv_forty_detail_desc).text = item.desc
            list.addView(row)
        }
        // Shown only when there are no rows.
        findViewById<TextView>(R.id.tv_forty_detail_empty).visibility =
            if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }
}
