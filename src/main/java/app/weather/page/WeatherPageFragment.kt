/*
 * Fragment showing one area's weather as a RecyclerView list with pull-to-refresh. The area
 * arrives through the ARG_AREA argument in onViewCreated, which runs before onResume uses it. On
 * the first resume it builds tabs from weather JSON cached in MMKV, and every resume asks
 * WeatherViewModel to fetch fresh data. The weatherList LiveData feeds the adapter and ends the
 * refresh. Scrolling reaches updateHeaderAlpha through WeatherScrollListener, which reports the
 * header's visible percentage to a host-set callback.
 */
package app.weather.page

import android.Manifest
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentWeatherPageBinding
import base.util.JsonUtil
import weather.location.LocationViewModel
import app.permission.PermissionHelper
import app.sdkinit.BaseFragment
import app.ui.expand.ExpandLayoutManager
import app.ui.expand.ExpandStateHolder
import weather.tab.holder.WeatherTabAdapter
import app.weather.tab.holder.ChannelTabsHolder
import weather.home.viewmodel.WeatherViewModel
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.lanberia.library_weather.weather.tab.dto.DTOWeather
import com.tencent.mmkv.MMKV

/**
 * 天气界面Fragment
 */
class WeatherPageFragment : BaseFragment() {

    /**
     * Set in onCreateView; every use below tolerates null.
     */
    var binding: FragmentWeatherPageBinding? = null

    // ViewModel
    var viewModel: WeatherViewModel? = null
    // 城市信息
    var area: AreaEntity? = null

    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    var adapter: WeatherTabAdapter? = null

    // 加载状态回调
    var loadCallback: ((type: Int, status: Int) -> Unit)? = null
    /**
     * Receives whether the header item is on screen and how much of it shows, from 0 to 100.
     */
    var onHeaderAlphaChanged: ((isScrollToTop: Boolean, alpha: Float) -> Unit)? =
        null
    /**
     * Receives COLLAPSED or EXPANDED from WeatherScrollListener on each scroll-state change.
     */
    var onAppBarStateChanged: ((ExpandStateHolder.ExpandState) -> Unit)? =
        null

    /**
     * Called after each non-null weather list has been handed to the adapter.
     */
    var onDataReady: (() -> Unit)? = null

    /**
     * Limits the cache load to the first resume; later resumes only fetch.
     */
    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(WeatherViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentWeatherPageBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Locating is retried on every resume, then the header alpha is recomputed for the current
        // scroll position.
        startLocationIfAllowed()

        updateHeaderAlpha()

        if (firstResume) {
            firstResume = false

            viewModel?.apply {
                var weather: DTOWeather? = null
                // 地域唯一key
                var key: String? = null
                // The cache key is the area's full name plus a fixed suffix, e.g. "X" becomes
                // "X_cache_key_weather_home"; with no name, no cache is read.
                area?.areaFullName?.let { key = it + "_cache_key_weather_home" }
                if (key != null) {
                    // A missing entry or an MMKV failure yields null, so cached tabs are skipped.
                    val weatherJson = try {
                        MMKV.defaultMMKV()!!.decodeString(key, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (!weatherJson.isNullOrEmpty()) {
                        weather = JsonUtil.fromJson(weatherJson, DTOWeather::class.java)
                    }
                }
                // Cached tabs are built only when both the parsed weather and the area exist.
                if (weather != null && area != null) {
                    buildTabs(weather, false, loadCallback)
                }
            }
        }



        // The fetch runs on every resume, after any cached build, even when area is null.
        viewModel?.fetchWeatherForArea(area, loadCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 参数
        arguments?.apply {
            // Area stays null when the argument is missing.
            area = this.getSerializable(ARG_AREA) as AreaEntity?
        }

        // init view
        adapter = WeatherTabAdapter { childFragmentManager }

        // 列表
        binding?.recyclerWeather?.apply {
            // 设置 Layout Manager
            layoutManager = LinearLayoutManager(activity)
            // 设置 Adapter
            adapter = this@WeatherPageFragment.adapter

            // 折叠布局
            val fragmentActivity = activity
            // Replaces the LinearLayoutManager set above; updateHeaderAlpha returns early unless
            // the final manager is a LinearLayoutManager.
            layoutManager = ExpandLayoutManager(this, fragmentActivity)


            // 监听滑动
            addOnScrollListener(WeatherScrollListener(this@WeatherPageFragment))

            // Supplies the news list of the selected tab inside the last item. With 5 items it
            // checks position 4. It returns null when the list is empty (position -1), the last
            // holder is not bound or not a ChannelTabsHolder, or the lookup throws.
            childRecyclerViewProvider = {
                var result: RecyclerView? = null
                val itemCount = this@WeatherPageFragment.adapter?.itemCount ?: 0
                val lastPosition = itemCount - 1
                val lastHolder =
                    binding?.recyclerWeather?.findViewHolderForAdapterPosition(lastPosition)
                if (lastHolder is ChannelTabsHolder) {
                    try {
                        val pAdapter = lastHolder.pagerAdapter
                        if (pAdapter != null) {
                            val currentItem = lastHolder.viewBinding.viewPager.currentItem
                            val tabFragment = pAdapter.getItem(currentItem)
                            result = tabFragment.newsRecyclerView
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                result
            }
        }

        // 下拉刷新
        binding?.refreshLayout?.apply {
            // Load-more is off; a pull re-triggers locating and the same fetch as onResume.
            setEnableLoadMore(false)
            setOnRefreshListener {
                startLocationIfAllowed()

                viewModel?.fetchWeatherForArea(area, loadCallback)
            }
        }

        // 天气列表
        viewModel?.weatherList?.observe(
            viewLifecycleOwner,
            { list ->
                list?.let {
                    // A non-null list ends the refresh as success; a null list ends it as failed
                    // and leaves the adapter data unchanged.
                    binding?.refreshLayout?.finishRefresh()

                    // 刷新列表
                    adapter?.setData(it)

                    onDataReady?.invoke()
                } ?: let {
                    binding?.refreshLayout?.finishRefresh(false)
                }
            }
        )
    }

    /**
     * 启动定位（前提是有权限）
     */
    fun startLocationIfAllowed() {
        // Locates only with fine location permission, location mode not off, and an area marked as
        // the location city; if the mode setting is missing, location counts as on.
        val activity = activity ?: return
        if (PermissionHelper.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 已有定位权限
            val isLocationOpen =
                try {
                    Settings.Secure.getInt(
                        activity.contentResolver,
                        Settings.Secure.LOCATION_MODE
                    ) != Settings.Secure.LOCATION_MODE_OFF
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                    true
                }
            if (isLocationOpen && area != null && area?.isLocationCity() == true) {
                val locationgHelper = LocationViewModel.locationHelper
                locationgHelper?.apply {
                    this.client?.startLocation()
                }
            }
        }
    }


    companion object {
        private const val ARG_AREA = "arg_area"

        /**
         * Static bridge that lets the scroll listener trigger a header update.
         */
        @JvmStatic
        fun onRecyclerScrolled(page: WeatherPageFragment) {
            page.updateHeaderAlpha()
        }
    }

    /**
     * Measures how much of item 0 is visible and reports it as a percentage to
     * onHeaderAlphaChanged.
     */
    fun updateHeaderAlpha() {
        val recycler = binding?.recyclerWeather ?: return
        val lm = recycler.layoutManager
        if (lm == null || lm !is LinearLayoutManager) {
            return
        }
        val firstVisibleIndex = lm.findFirstVisibleItemPosition()
        // Any later item being first means the header has scrolled off. An empty list gives -1 and
        // goes to the else branch.
        if (firstVisibleIndex > 0) {
            // 头部view不在屏中
            onHeaderAlphaChanged?.invoke(false, 0.0F)
        } else {
            val firstView = lm.findViewByPosition(0)
            if (firstView != null) {
                val localRect = Rect()
                firstView.getLocalVisibleRect(localRect)
                val itemHeight = firstView.height
                var alpha: Float
                // A fully visible header reports 100.
                if (localRect.top == 0 && localRect.bottom == itemHeight) {
                    alpha = 100.0F
                } else {
                    alpha = 100.0F
                    if (localRect.top > 0) {
                        // Top clipped: with height 400 and a visible top of 100, 300 pixels
                        // remain, giving 75.
                        val scrollDown = itemHeight - localRect.top
                        alpha = scrollDown * 100.0F / itemHeight
                    } else if (localRect.bottom > 0 && localRect.bottom < itemHeight) {
                        alpha = localRect.bottom * 100.0F / itemHeight
                    }
                }
                onHeaderAlphaChanged?.invoke(true, alpha)
            } else {
                // With no view laid out at position 0, the header counts as fully visible.
                onHeaderAlphaChanged?.invoke(true, 100.0F)
            }
        }
    }
}
