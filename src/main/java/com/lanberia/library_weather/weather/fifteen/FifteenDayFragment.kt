/*
 * Shows the current city's forecast as one ViewPager page per day, under a scrollable tab strip
 * labelled with weekday and date. onViewCreated connects the pager and tabs, shows any cached
 * forecast straight away and starts observing the view model; refresh asks the view model to load
 * data, which arrives through fifteenData. Both the cache and the view model end in showDays,
 * which updates existing pages or rebuilds them when the number of days changes.
 */
package com.lanberia.library_weather.weather.fifteen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.core.weather.page.fifteen.FifteenFragment
import app.weather.city.repository.AreaRepository
import base.util.JsonUtil
import com.google.android.material.tabs.TabLayout
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.CurrentCityPageFragment
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen
import com.tencent.mmkv.MMKV
import weather.fifteen.adapter.FifteenPagerAdapter
import weather.fifteen.viewmodel.FifteenViewModel

/**
 * 15日天气：当前城市每天一页（日期标签 + 当天的卡片），先显示缓存，再取服务器的
 * 参数：arg_has_back 显示返回，arg_angling 带钓鱼指数，arg_date 打开的日期（yyyy-MM-dd，默认第一天）
 */
class FifteenDayFragment : CurrentCityPageFragment() {

    var viewModel: FifteenViewModel? = null
    var pagerAdapter: FifteenPagerAdapter? = null
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    private var titleView: TextView? = null
    private var days: List<DTOFifteen.DTOFifteenWeather>? = null

    /**
     * Read from the arguments on each use; false when there are none. It picks both the view
     * model's request and the cache key.
     */
    private val useAngling get() = arguments?.getBoolean(ARG_ANGLING) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FifteenViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_fifteen_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        viewPager = view.findViewById(R.id.view_pager_days)
        tabLayout = view.findViewById(R.id.tab_layout_days)
        // Scrollable, because one tab per day is too many to fit across the screen.
        tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        pagerAdapter = FifteenPagerAdapter(childFragmentManager)
        viewPager?.adapter = pagerAdapter
        // The tabs come from the adapter's pages and are rebuilt whenever the adapter reports a
        // change.
        tabLayout?.setupWithViewPager(viewPager)

        viewModel?.fifteenData?.observe(viewLifecycleOwner) { data ->
            data?.let { showDays(it) }
        }
        // 缓存
        val area = AreaRepository.currentArea()
        // The cache key includes the angling flag, so forecasts with and without the fishing index
        // are stored apart.
        area?.areaFullName?.let { name ->
            val json = MMKV.defaultMMKV().decodeString("${name}_cache_key_fifteen_${useAngling}", null)
            if (!json.isNullOrEmpty()) {
                JsonUtil.fromJson(json, DTOFifteen::class.java)?.let { showDays(it) }
            }
        }
    }

    /** 当前城市的15日：标题与数据 */
    override fun refresh() {
        // The title falls back to just the suffix when there is no current city.
        titleView?.text = "${AreaRepository.currentArea()?.areaName ?: ""} 15日天气"
        viewModel?.loadFifteen(useAngling)
    }

    private fun showDays(data: DTOFifteen) {
        val list = data.fifteenList ?: return
        val adapter = pagerAdapter ?: return
        val pages = adapter.fragments
        // If the number of pages matches, each page is updated in place, which keeps the page the
        // user is on. For example, cached days followed by the same number of server days take
        // this branch and do not jump.
        if (pages != null && pages.size == list.size) {
            pages.forEachIndexed { i, page -> (page as FifteenFragment).update(list[i]) }
        } else {
            adapter.fragments = list.map { FifteenFragment.newInstance(it) }
            // This makes the TabLayout rebuild its tabs, so the labels below are set only after
            // the rebuild.
            adapter.notifyDataSetChanged()
            val date = arguments?.getString(ARG_DATE)
            val at = list.indexOfFirst { it.weather?.dateTime == date }
            // -1 (date absent or not matched) and 0 (already the first page) both leave the pager
            // where it is. The match needs dateTime to equal the argument exactly.
            if (at > 0) viewPager?.setCurrentItem(at, false)
        }
        days = list
        list.forEachIndexed { i, day ->
            val weather = day.weather
            // For a yyyy-MM-dd value, substring(5) keeps MM-dd and the dash becomes a slash,
            // giving MM/dd. Shorter or null values leave the second line of the label empty.
            val date = weather?.dateTime?.takeIf { it.length >= 10 }?.substring(5)?.replace('-', '/') ?: ""
            tabLayout?.getTabAt(i)?.text = "${if (i == 0) "今天" else weather?.dateWeek ?: ""}\n$date"
        }
    }

    companion object {
        const val ARG_HAS_BACK = "arg_has_back"
        const val ARG_ANGLING = "arg_angling"
        const val ARG_DATE = "arg_date"

        @JvmStatic
        fun newInstance(hasBack: Boolean, useAngling: Boolean, date: String?): FifteenDayFragment =
            FifteenDayFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_HAS_BACK, hasBack)
                    putBoolean(ARG_ANGLING, useAngling)
                    putString(ARG_DATE, date)
                }
            }
    }
}
