/*
 * Shows the current city's forty-day forecast in a vertical list. onViewCreated builds the adapter
 * and list, then refresh reads the current area, titles the page with its name and asks the
 * forty-day endpoint. The reply is given to the adapter as three FortyItem rows that share one
 * DTOForty and differ only in their second argument. The adapter receives the child fragment
 * manager through a lambda, so it is read only when the adapter calls it.
 */
package com.lanberia.library_weather.weather.forty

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
import app.weather.forty.ui.FortyAdapter
import app.weather.forty.ui.FortyItem
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.CurrentCityPageFragment
import com.lanberia.library_weather.weather.forty.dto.DTOForty

/**
 * 40日天气：当前城市的日历（三周一页）、气温曲线和降水趋势；参数 arg_has_back 显示返回
 */
class FortyDayFragment : CurrentCityPageFragment() {

    /**
     * Public and nullable; both stay null until onViewCreated runs, so refresh's safe calls do
     * nothing before then.
     */
    var adapter: FortyAdapter? = null
    var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_forty_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        adapter = FortyAdapter { childFragmentManager }
        recyclerView = view.findViewById(R.id.recycler_forty)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    /** 当前城市的40日 */
    override fun refresh() {
        // With no current area nothing is loaded and the title is left as it was.
        val area = AreaRepository.currentArea() ?: return
        // A null area name leaves only the suffix " 40日天气".
        titleView?.text = "${area.areaName ?: ""} 40日天气"
        WeatherApi.instance.fetchForty(area.convertHttpMap()).enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                // A null or non-forty reply leaves the list as it was.
                val forty = data as DTOForty? ?: return
                // The reply can arrive after the fragment's view is gone; then nothing is set.
                if (view == null) return
                // Three rows over the same DTOForty; the adapter tells them apart by the codes
                // 1001, 1002 and 1003.
                adapter?.setData(
                    listOf(FortyItem(forty, 1001), FortyItem(forty, 1002), FortyItem(forty, 1003))
                )
            }
        })
    }
}
