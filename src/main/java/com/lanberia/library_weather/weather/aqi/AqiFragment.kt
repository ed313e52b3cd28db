/*
 * Fills the current city's air-quality page each time CurrentCityPageFragment calls refresh.
 * refresh sets the title and fetches DTOAqi. It then builds the rows by type: 1001 always, 1002
 * with days, 1003 with stations and 1004 with a rank. The views are made in onViewCreated, and the
 * view fields stay null until then.
 */
package com.lanberia.library_weather.weather.aqi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.weather.city.repository.AreaRepository
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.CurrentCityPageFragment
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi
import weather.aqi.adapter.AqiTabAdapter

/**
 * 空气质量：当前城市的实时指数与六项污染物、逐日逐小时预报、监测站点、城市排名；参数 arg_has_back 显示返回
 */
class AqiFragment : CurrentCityPageFragment() {

    /**
     * Created in onViewCreated; each reply replaces its rows through setData.
     */
    var adapter: AqiTabAdapter? = null
    var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_aqi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        adapter = AqiTabAdapter()
        recyclerView = view.findViewById(R.id.recycler_aqi)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    /** 当前城市的空气质量 */
    override fun refresh() {
        // With no current city, the title and the list keep what they showed before.
        val area = AreaRepository.currentArea() ?: return
        // A null areaName leaves just a space before 空气质量.
        titleView?.text = "${area.areaName ?: ""} 空气质量"
        WeatherApi.instance.fetchAqi(area.convertHttpMap()).enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                val aqi = data as DTOAqi? ?: return
                // The reply can come after the view is gone, and it is dropped then.
                if (view == null) return
                // Example: a reply with days and a rank but no stations gives rows 1001, 1002 and
                // 1004.
                val rows = ArrayList<AqiTabModel>()
                rows.add(AqiTabModel(1001, aqi))
                if (!aqi.aqiDays.isNullOrEmpty()) rows.add(AqiTabModel(1002, aqi))
                if (!aqi.stationData.isNullOrEmpty()) rows.add(AqiTabModel(1003, aqi))
                if (aqi.cityRank != null) rows.add(AqiTabModel(1004, aqi))
                adapter?.setData(rows)
            }
        })
    }
}
