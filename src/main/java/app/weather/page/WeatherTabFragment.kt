/*
 * Shows a horizontal pager with one weather page per saved city, plus the title bar, the location
 * tip bar and an ad slot above it. The city list comes from AreaListViewModel and rebuilds the
 * pages; the current city lives in AreaRepository. Swiping to a page writes that page's city back
 * as current, and a change of current city moves the pager to the matching page, so the two stay
 * in step. Location permission and the system location mode decide the title text and the tip bar.
 * The permission and settings dialogs lead to LocationViewModel.locate.
 */
package app.weather.page

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.lanberia.library_weather.wnl.module.share.WnlShareActivity

import app.ad.AdManager
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import app.weather.AppConfig
import app.databinding.FragmentWeatherTabBinding
import weather.location.GpsSettingsDialog
import weather.location.LocationDialogs
import weather.location.LocationHintDialog
import weather.location.LocationViewModel
import app.weather.city.repository.AreaRepository
import weather.tab.holder.WeatherTabAdapter2
import weather.home.viewmodel.AreaListViewModel
import app.sdkinit.BaseFragment
import common.util.network.NetworkUtils
import app.weather.page.requestLocationPermission as requestLocationPermissionWithCode4
import permissions.dispatcher.PermissionUtils
import app.ui.expand.ExpandStateHolder
import ui.recyclerview.nested.state.ScrollMode

import java.util.ArrayList

/**
 * 首页-天气tab
 *
 */
class WeatherTabFragment : BaseFragment() {

    /**
     * Set in onCreateView. Apart from the line that creates it, every use goes through safe calls,
     * so work that runs without a view does nothing.
     */
    var binding: FragmentWeatherTabBinding? = null
    private var adapter: WeatherTabAdapter2? = null
    private var viewModel: AreaListViewModel? = null
    /**
     * Feeds setupStatusBar. Nothing in this class changes it, so the bar keeps the transparent
     * color without dark font.
     */
    private var darkFont = false
    /**
     * Kept so that a second request dismisses the dialog still showing before a new one replaces
     * it.
     */
    private var locationDialog: LocationHintDialog? = null
    private var settingDialog: GpsSettingsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the city list survives configuration changes together with
        // the fragment.
        viewModel = ViewModelProvider(this).get(AreaListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the library layout and then binds it, so the binding's root is the view that
        // gets returned.
        val v = inflater.inflate(R.layout.fragment_weather_tab, container, false)
        binding = FragmentWeatherTabBinding.bind(v)
        return binding!!.root
    }

    /**
     * Runs each time the tab is shown again through show/hide. It reapplies the status bar styling
     * and asks for a fresh ad.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupStatusBar()
            loadAd()
        }
    }

    private fun setupStatusBar() {
        // ImmersionBar needs the host activity, so styling is skipped while the fragment is
        // detached.
        val activity = activity ?: return
        ImmersionBar.with(activity)
            .statusBarView(binding?.weatherStatusBarView)
            .statusBarAlpha(0f)
            .statusBarColor(if (darkFont) R.color.white else R.color.transparent)
            .statusBarDarkFont(darkFont)
            .init()
    }

    /**
     * A listener that ignores every ad event, including errors.
     */
    class AdCallback : AdShowListener {
        override fun onAdShow() {}
        override fun onAdDismiss() {}
        override fun onAdError(code: Int, msg: String?) {}
    }

    private fun loadAd() {
        // The manager is created on first use and reused afterwards. Each call still requests a
        // new ad into the same frameTitleAd container.
        if (adManager == null) {
            adManager = AdManager()
        }
        val adLayout = AdViewState().apply {
            title = "10015templateCAH8"
            container = binding?.frameTitleAd
        }
        adManager?.showAd(activity, adLayout, AdCallback())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar()

        // 设置ViewPager
        adapter = WeatherTabAdapter2(childFragmentManager)
        // The listener is attached before the adapter, so every page selection, including
        // selections made in code, passes through PageChangeListener.
        binding?.viewPageWeather?.addOnPageChangeListener(PageChangeListener())
        binding?.viewPageWeather?.adapter = adapter
        // The dot indicator is bound only after the pager has its adapter.
        binding?.dotIndicator?.bindViewPager(binding?.viewPageWeather)

        binding?.tvCity?.isSelected = true
        binding?.tvNewsCityTitle?.isSelected = true
        binding?.tvWeatherBack?.setOnClickListener {
            scrollToTop(it)
        }
        binding?.tvCity?.setOnClickListener {
            openCitySelect(it)
        }
        binding?.imgAddCity?.setOnClickListener {
            openCitySelectFromCity(it)
        }
        binding?.imgShare?.setOnClickListener {
            openShare(it)
        }
        binding?.tvTitleTips?.setOnClickListener {
            onRetryLocationClick(it)
        }
        binding?.btRetryLocation?.setOnClickListener {
            onLocationPermissionClick(it)
        }
        binding?.btSelectCityWithUser?.setOnClickListener {
            openCitySelectFromLocation(it)
        }

        // 订阅城市列表变化
        viewModel?.areaList?.observe(viewLifecycleOwner) {
            onCityListChanged(it)
        }

        // Sets the empty-city panel straight away from the repository count, without waiting for
        // the LiveData.
        if (AreaRepository.cityCount() == 0) {
            binding?.relNoCity?.visibility = View.VISIBLE
        } else {
            binding?.relNoCity?.visibility = View.GONE
        }

        // 当前城市
        AreaRepository.currentArea.observe(viewLifecycleOwner) {
            onCurrentAreaChanged(it)
        }
        // With no current city, the title invites the user to locate ("立即定位") only when the
        // permission is granted and the location mode isn't off. Otherwise it asks for manual
        // selection. A missing setting counts as location on.
        if (AreaRepository.currentArea.value == null) {
            activity?.let {
                if (PermissionUtils.hasSelfPermissions(it, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    binding?.tvCity?.text = try {
                        val mode = Settings.Secure.getInt(it.contentResolver, Settings.Secure.LOCATION_MODE)
                        if (mode == Settings.Secure.LOCATION_MODE_OFF) {
                            "手动选择城市"
                        } else {
                            "立即定位"
                        }
                    } catch (e: Settings.SettingNotFoundException) {
                        e.printStackTrace()
                        "立即定位"
                    }
                } else {
                    binding?.tvCity?.text = "手动选择城市"
                }
            }
        }

        // The first-time location prompt appears only outside the standalone weather app and when
        // LocationDialogs.shouldShow agrees. Which callback fires is decided inside
        // LocationDialogs.
        activity?.let {
            // 首次申请定位权限
            if (!AppConfig.is_weather_app && LocationDialogs.shouldShow()) {
                LocationDialogs.show(it, false, {
                    requestLocationPermission()
                }, null, null, {
                    requestLocationPermission()
                }, {
                    showSettingDialog()
                })
            }
        }
        loadAd()
        activity?.let {
            // Records the permission state at view creation, so onResume can spot a grant made
            // later.
            hasLocationPermission = PermissionUtils.hasSelfPermissions(it, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Hands LocationDialogs seven callbacks. Two open the GPS settings dialog, two request the
     * permission, and three show the location hint dialog. LocationDialogs picks among them.
     */
    private fun requestLocationPermission() {
        activity?.let {
            LocationDialogs.show(it, false,
                {
                    // 去开启gps
                    showSettingDialog()
                },
                {
                    showSettingDialog()
                }, {
                    // 定位
                        this@WeatherTabFragment.requestLocationPermissionWithCode4()
                    }, {
                    // The aliased top-level function is used. A plain requestLocationPermission()
                    // here would resolve to this member method and re-enter the dialog flow.
                    this@WeatherTabFragment.requestLocationPermissionWithCode4()
                },
                {
                    // 展示定位弹窗
                    showLocationDialog(true)
                }, {
                    showLocationDialog(false)
                }, {
                    showLocationDialog(false)
                }
            )
        }
    }

    /**
     * 展示定位弹窗
     */
    private fun showLocationDialog(netWork: Boolean) {
        val activity = activity
        if (activity != null) {
            // Any dialog still showing is closed before the field is overwritten, so at most one
            // hint dialog from this fragment stays on screen.
            if (locationDialog != null && locationDialog!!.isShowing) {
                locationDialog!!.dismiss()
            }
            locationDialog = LocationHintDialog(activity)
            locationDialog!!.callback = object : LocationHintDialog.Callback {
                override fun onCitySelected(area: AreaEntity?) {
                }

                // Retry starts a new location attempt through LocationViewModel, which needs a
                // live activity.
                override fun onLocationRetry() {
                    this@WeatherTabFragment.activity?.let {
                        LocationViewModel.locate(it)
                    }
                }
            }
            locationDialog!!.show()
        }
    }

    /**
     * 设置
     */
    private fun showSettingDialog() {
        val activity = activity
        if (activity != null) {
            // Same replace-and-dismiss rule as showLocationDialog.
            if (settingDialog != null && settingDialog!!.isShowing) {
                settingDialog!!.dismiss()
            }
            settingDialog = GpsSettingsDialog(activity)
            settingDialog!!.callback = object : GpsSettingsDialog.Callback {
                // When the user changes the GPS state in the dialog, location is attempted again.
                override fun gpsChanged() {
                    this@WeatherTabFragment.activity?.let {
                        LocationViewModel.locate(it)
                    }
                }

                override fun onCitySelected(area: AreaEntity?) {
                }
            }
            settingDialog!!.show()
        }
    }

    /**
     * Created lazily in loadAd.
     */
    private var adManager: AdManager? = null

    override fun onResume() {
        super.onResume()
        // The tip bar is recomputed on every resume, so changes made in system settings show up on
        // return.
        updateLocationTip()

        activity?.let {
            val currentUser = PermissionUtils.hasSelfPermissions(it, Manifest.permission.ACCESS_FINE_LOCATION)
            // 切换成有权限时，重新定位
            if (currentUser && currentUser != hasLocationPermission) {
                hasLocationPermission = true
                LocationViewModel.locate(it)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            4 -> {
                // Locates only when every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity?.let {
                        LocationViewModel.locate(it)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Checks in a fixed order: network, then permission, then location mode. The first failing
     * check shows its message and returns; only when all pass is the bar hidden. A missing
     * LOCATION_MODE setting counts as on.
     */
    private fun updateLocationTip() {
        val activity = activity ?: return
        val isConnected = NetworkUtils.isNetworkConnected()
        if (!isConnected) {
            binding?.tvTitleTips?.text = "网络未连接，请连网重试"
            binding?.tvTitleTips?.visibility = View.VISIBLE
            return
        }
        if (!PermissionUtils.hasSelfPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            binding?.tvTitleTips?.text = "未开启定位权限 >>"
            binding?.tvTitleTips?.visibility = View.VISIBLE
            return
        }
        val gpsOn = try {
            val mode_ = Settings.Secure.getInt(activity.contentResolver,
                Settings.Secure.LOCATION_MODE)
            mode_ != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            true
        }
        if (!gpsOn) {
            binding?.tvTitleTips?.text = "未开启定位服务 >>"
            binding?.tvTitleTips?.visibility = View.VISIBLE
            return
        }
        binding?.tvTitleTips?.visibility = View.GONE
    }

    /**
     * 城市列表变化
     */
    private fun onCityListChanged(list: List<AreaEntity>?) {
        // A null or empty list only shows the no-city panel; the pager keeps the pages it already
        // had.
        if (list.isNullOrEmpty()) {
            binding?.relNoCity?.visibility = View.VISIBLE
        } else {
            binding?.relNoCity?.visibility = View.GONE
            var curCityIndex = 0

            // 当前城市数据
            val areaEntity = AreaRepository.getCurrentArea()
            // With no current city, the first one becomes current. areaEntity stays null, so
            // curCityIndex keeps 0, which is exactly list[0]'s page.
            if (areaEntity == null) {
                AreaRepository.setCurrentArea(list[0])
            }
            val pages: MutableList<WeatherPageFragment> = ArrayList()
            var i = 0
            for (area in list) {
                val bundle = Bundle()
                bundle.putSerializable("arg_area", area)

                // Fragment
                val fragment = WeatherPageFragment()
                fragment.arguments = bundle
                // Each page gets callbacks holding this fragment, so header, app bar and data
                // events from any page reach the shared title area.
                fragment.loadCallback = HeaderBackgroundUpdater(this)
                fragment.onHeaderAlphaChanged = HeaderAlphaUpdater(this)
                fragment.onAppBarStateChanged = AppBarStateUpdater(this)
                fragment.onDataReady = DataReadyHandler(this)
                pages.add(fragment)
                // Matching uses AreaEntity equality, and the last equal entry wins.
                if (area == areaEntity) {
                    curCityIndex = i
                }
                i++
            }

            // The limit equals the page count, so every city page stays alive. With 3 cities the
            // limit is 3.
            binding?.viewPageWeather?.offscreenPageLimit = pages.size
            // The adapter's page list is cleared and refilled in place, then the pager is told its
            // data changed.
            adapter?.let { adapter ->
                adapter.pages.clear()
                adapter.pages.addAll(pages)
                adapter.notifyDataSetChanged()
            }
            binding?.dotIndicator?.refresh()

            // Only with more than one city are the dots shown and the pager moved to the current
            // city without animation.
            if (list.size > 1) {
                binding?.dotIndicator?.visibility = View.VISIBLE
                binding?.viewPageWeather?.setCurrentItem(curCityIndex, false)
            } else {
                binding?.dotIndicator?.visibility = View.GONE
            }
        }
    }

    /**
     * Written in onViewCreated and onResume. onResume only ever sets it to true.
     */
    var hasLocationPermission = false

    /**
     * 当前城市刷新了
     *
     */
    private fun onCurrentAreaChanged(it: AreaEntity?) {
        // No current city: the same permission and location-mode rule as in onViewCreated picks
        // the title text.
        if (it == null) {
            activity?.let { activity ->
                // 没有权限或gps未开启
                if (PermissionUtils.hasSelfPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    val gpsOn = try {
                        val mode_ = Settings.Secure.getInt(activity.contentResolver,
                            Settings.Secure.LOCATION_MODE)
                        mode_ != Settings.Secure.LOCATION_MODE_OFF
                    } catch (e: Settings.SettingNotFoundException) {
                        e.printStackTrace()
                        true
                    }
                    if (gpsOn) {
                        binding?.tvCity?.text = "立即定位"
                        // Returns from the whole method, skipping the manual-selection text below.
                        return
                    }
                }
                binding?.tvCity?.text = "手动选择城市"
            }
        } else {
            binding?.tvCity?.text = it.areaName
            binding?.tvNewsCityTitle?.text = it.areaName
            binding?.imgCityLocation?.visibility = if (it.isLocationCity) View.VISIBLE else View.GONE

            // Matches by areaFullName with TextUtils.equals, which accepts nulls. The return
            // inside the inline forEachIndexed leaves the method at the first match.
            viewModel?.let { viewModel ->
                val areas = viewModel.areaList?.value ?: return
                areas.forEachIndexed { index, area ->
                    if (TextUtils.equals(it.areaFullName, area.areaFullName)) {
                        val pager = binding?.viewPageWeather ?: return
                        // Skips the jump when the pager has fewer pages than the list index, for
                        // example before the rebuilt pages reach the adapter.
                        if (index < pager.adapter?.count ?: 0) {
                            pager.setCurrentItem(index, false)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * 滚动内容到顶部
     *
     */
    private fun scrollToTop(it: View) {
        val adapter = adapter ?: return
        val position = binding?.viewPageWeather?.currentItem ?: 0
        val fragment = adapter.getItem(position)
        // Works on the visible page's recycler. It does nothing when that page has no binding yet.
        val recyclerView = fragment?.binding?.recyclerWeather ?: return
        recyclerView.isBackToTop = true
        recyclerView.scrollMode = ScrollMode.DEF
        // The inner child list is reset to the top before the outer list scrolls smoothly to
        // position 0.
        recyclerView.findChildRecyclerView()?.scrollTo(0, 0)
        recyclerView.smoothScrollToPosition(0)
        val expanded = ExpandStateHolder.ExpandState.EXPANDED
        // The expanded state is applied and the holder notified only when the state actually
        // changes.
        if (recyclerView.expandState != expanded) {
            recyclerView.stateHolder?.onStateChanged(expanded)
            recyclerView.expandState = expanded
        }
    }

    /**
     * 选择城市 - 标题
     *
     */
    private fun openCitySelect(it: View) {
        activity?.let { activity ->
            val intent = Intent(activity, SlidingMenuCityActivity::class.java)
            // Adds NEW_TASK only when the host is not an Activity. The slide-in transition is
            // applied after startActivity.
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
        (activity as? Activity)?.overridePendingTransition(R.anim.activity_slide_in_left,
            android.R.anim.fade_out)
    }

    /**
     * 选择城市 - 城市列表页
     *
     */
    private fun openCitySelectFromCity(it: View) {
        activity?.let { activity ->
            val intent = Intent(activity, SlidingMenuCityActivity::class.java)
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
        (activity as? Activity)?.overridePendingTransition(R.anim.activity_slide_in_left,
            android.R.anim.fade_out)
    }

    /**
     * 分享
     *
     */
    private fun openShare(it: View) {
        activity?.let { activity ->
            val intent = Intent(activity, WnlShareActivity::class.java)
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The share screen reads this extra to know where it was opened from.
            intent.putExtra("arg_data_from", 2)
            activity.startActivity(intent)
        }
    }

    /**
     * The retry button and the tip bar both lead into the same dialog-driven permission flow.
     */
    private fun onLocationPermissionClick(it: View) {
        requestLocationPermission()
    }

    private fun onRetryLocationClick(it: View) {
        requestLocationPermission()
    }

    private fun openCitySelectFromLocation(it: View) {
        activity?.let { activity ->
            val intent = Intent(activity, SlidingMenuCityActivity::class.java)
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
        (activity as? Activity)?.overridePendingTransition(R.anim.activity_slide_in_left,
            android.R.anim.fade_out)
    }

    /** 当前显示的城市页 */
    fun currentPage(): WeatherPageFragment? {
        // Returns null once the view is gone; otherwise returns the adapter's page at the pager
        // position.
        val position = binding?.viewPageWeather?.currentItem ?: return null
        return adapter?.getItem(position)
    }

    /**
     * 滑到另一个城市：它成为当前城市
     */
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            val page = adapter?.getItem(position) ?: return
            // Prefers the page's own area and falls back to the serialized argument the page was
            // created with.
            val area = page.area ?: page.arguments?.getSerializable("arg_area") as AreaEntity? ?: return
            // Writes only on a real change. Otherwise the current-area observer would fire and
            // call setCurrentItem again for the page just selected.
            if (area != AreaRepository.getCurrentArea()) {
                AreaRepository.setCurrentArea(area)
            }
        }
    }
}
