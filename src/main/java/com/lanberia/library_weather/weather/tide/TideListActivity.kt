/*
 * Shows the high and low tides for the intent's date at the current area's port. onCreate titles
 * the page with the date, wires the back button and attaches an empty TideAdapter to the list. It
 * then requests the tide list for the current area and date, handing this activity to
 * TideListCallback. Each row is a TideHolder that shows the time, the tide kind and the height in
 * whole centimetres.
 */
package com.lanberia.library_weather.weather.tide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import app.lib.weather.api.WeatherApi
import app.sdkinit.StateSavingActivity
import app.weather.city.repository.AreaRepository
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.tide.dto.DTOTideList
import weather.tide.list.TideListCallback

/**
 * The high and low tides of one day (extra "arg_date", yyyy-MM-dd) at the current city's port.
 */
class TideListActivity : StateSavingActivity() {

    var adapter: TideAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tide_list)
        // A missing extra gives null, which the title template prints as "潮汐 null" and which is
        // also passed as the request date.
        val date = intent.getStringExtra("arg_date")
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle("潮汐 $date")
        titleBar.setLeftButtonClickListener(object : TitleBar.LeftButtonClickListener {
            override fun onClick() {
                finish()
            }
        })
        // The public field is set before the request is sent, so it is already in place when the
        // callback runs.
        val adapter = TideAdapter()
        this.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_tide).apply {
            layoutManager = LinearLayoutManager(this@TideListActivity)
            this.adapter = adapter
        }
        // Without a current area no request is made and the list stays empty.
        val area = AreaRepository.currentArea() ?: return
        WeatherApi.instance.fetchTideList(area.convertHttpMap(), date).enqueue(TideListCallback(this))
    }

    class TideAdapter : BaseListAdapter<DTOTideList.DTOTideItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            TideHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_tide_item, parent, false))
    }

    class TideHolder(view: android.view.View) : BaseViewHolder<DTOTideList.DTOTideItem>(view) {
        override fun bind(data: DTOTideList.DTOTideItem?, position: Int) {
            // A null item leaves the row as it was inflated or last bound.
            data ?: return
            itemView.findViewById<TextView>(R.id.tv_tide_time).text = data.time
            // Type 1 shows 高潮; any other value, including 2, shows 低潮.
            itemView.findViewById<TextView>(R.id.tv_tide_type).text = if (data.type == 1) "高潮" else "低潮"
            // toInt drops the fraction, so 152.8 shows as 152cm.
            itemView.findViewById<TextView>(R.id.tv_tide_height).text = "${data.height.toInt()}cm"
        }
    }
}
