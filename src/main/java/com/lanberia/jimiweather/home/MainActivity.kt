/*
 * Runs the home screen: a bottom navigation bar whose tabs swap cached fragments inside one
 * container, with interstitial and template ads loaded on each tab change and on resume. On
 * creation it picks a navigation strategy, refreshes any placed home-screen widgets from cached
 * weather data, starts background tasks and subscribes to tab-select events and ad config changes.
 * A second later it runs the startup permission flow, which continues in
 * onRequestPermissionsResult and ends by checking permissions, loading the main ad and setting
 * hasInit. onResume shows ads only after hasInit is set. showNotificationGuide limits the
 * notification-settings prompt by an interval and a stored count taken from the server config.
 */
package com.lanberia.jimiweather.home

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ad.AdManager
import app.ad.AdViewState
import app.ad.config.AdConfigManager
import base.feature.ad.core.frequency.AdSwitchChecker
import app.ad.callback.AdShowListener as AdDisplayListener
import app.ad.callback.ConfigChangeListener
import base.stat.Analytics as AdStats
import base.stat.AnalyticsEvent as AdStatsEvent
import base.feature.app.databinding.ActivityMainBinding
import base.feature.app.event.TabSelectEvent
import base.feature.app.home.BottomNavSelectListener
import base.feature.app.home.ExitConfirmDialog
import base.feature.app.home.InteractionCallbackImpl
import base.feature.app.home.NativeAdCallback
import base.feature.app.home.NotificationGuideDialog
import base.feature.app.home.OnAdCallback
import base.feature.app.home.StoragePermissionHelper
import base.feature.app.tab.BottomNavStrategy
import base.feature.app.tab.LunarBottomNavStrategy
import base.feature.app.tab.SolarBottomNavStrategy
import app.sdkinit.SdkInitApplication
import app.sdkinit.StateSavingActivity
import app.bus.RxBus
import base.util.JsonUtil
import base.crypto.CryptoUtils as DataEncryptor
import base.feature.common.net.api.ApiCallbackHolder
import base.stat.Analytics
import base.stat.AnalyticsEvent
import base.feature.common.stats.OaidReporter
import base.feature.common.stats.RxBusSubscriber
import app.update.dialog.NoOpAction
import app.update.dialog.UpdateCheckWithFinishCallback
import app.weather.common.account.UserManager
import base.feature.task.schedule.TaskScheduler
import app.weather.AppConfig
import base.feature.weather.api.WeatherApiHolder
import base.feature.weather.calendar.festival.FestivalCallback
import weather.almanac.AlmanacFragment
import weather.almanac.ChooseDayFragment
import constellation.ui.ConstellationHostFragment
import app.calendar.CalendarTabFragment
import app.pray.tab.PrayTabFragment
import base.feature.weather.config.AppInfoHolder
import app.widget.update.WidgetRefresher
import app.widget.render.ChongSha41Widget
import app.widget.render.Lunar22Widget
import app.widget.render.Lunar42Widget
import app.widget.render.Solar42Widget
import com.lanberia.library_weather.weather.aqi.AqiFragment
import app.weather.city.repository.AreaRepository
import com.lanberia.library_weather.weather.fifteen.FifteenDayFragment
import com.lanberia.library_weather.weather.forty.FortyDayFragment
import app.weather.page.WeatherTabFragment
import weather.location.GpsSettingsDialog
import weather.location.LocationHelper
import weather.location.LocationHintDialog
import weather.location.LocationDialogs as LocationPermissionHelper
import app.mine.tools.MineTabFragment
import com.blankj.utilcode.util.ScreenUtils
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.appwidget.provider.WnlChongSha41Provider
import com.lanberia.library_weather.appwidget.provider.WnlLunar22Provider
import com.lanberia.library_weather.appwidget.provider.WnlLunar42Provider
import com.lanberia.library_weather.appwidget.provider.WnlSolar42Provider
import com.lanberia.library_weather.config.dto.DTOAppConfig
import com.jimi.cjbweather.R
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import permissions.dispatcher.PermissionUtils

/**
 * 主页
 */
class MainActivity : StateSavingActivity(), ConfigChangeListener {
    /**
     * Nullable until onCreate inflates the layout; the companion functions reach the navigation
     * bar through safe calls.
     */
    private var binding: ActivityMainBinding? = null

    // 当前的 Fragment
    private var currentFragment: Fragment? = null

    // 广告管理
    private var adManager: AdManager? = null
    /**
     * Set and cleared by the listener passed in loadAd; onResume checks it so a new interstitial
     * is not requested while one is on screen.
     */
    internal var isAdShowing = false
    /**
     * Armed by loadAd's trailing callback and consumed by onConfigChanged, which reloads the ad
     * once after the config changes.
     */
    private var isWaitPermissionLoadAd = false
    /**
     * Time in milliseconds of the last ad config fetch; it starts at 0, so the first onResume
     * always fetches.
     */
    private var adPreConfim = 0L

    private var notificationGuideDialog: LocationHintDialog? = null
    private var permissionDialog: GpsSettingsDialog? = null
    /**
     * Becomes true only at the end of the startup permission flow; until then onResume shows no
     * interstitial.
     */
    private var hasInit = false

    /**
     * Chosen once in onCreate; it supplies the navigation items and decides whether the startup
     * permission flow runs.
     */
    private var bottomNavStrategy: BottomNavStrategy? = null

    /**
     * 权限弹窗是否已经展示了吧
     */
    private val KEY_REQ_PERMISSION_DIALOG_SHOWED = "sp_key_permission"

    /**
     * Fragment 缓存
     */
    private val fragmentCache = mutableMapOf<String, Fragment>()

    /**
     * 是否允许展示通知引导
     */
    private var enablePermission = true

    /**
     * These static helpers take the activity as a parameter and can still reach its private
     * members because they sit in the companion.
     */
    companion object {
        /**
         * No-op dialog listeners that can be passed where a dismiss or cancel handler is required.
         */
        @JvmStatic fun ignoreDialogDismiss(dialog: DialogInterface) {}
        @JvmStatic fun ignoreDialogCancel(dialog: DialogInterface) {}

        /**
         * 外部事件选中 Tab：天气版直接按 tag 选中，其它版本先转换 tag
         */
        @JvmStatic
        fun onTabSelectEvent(activity: MainActivity, event: TabSelectEvent?) {
            // A null event or a null tag is ignored.
            if (event == null) return
            val tab = event.tag ?: return
            // The weather build passes the tag unchanged, while other builds map the generic tags
            // to their "rl_" forms and pass any other tag through as it is.
            if (AppConfig.is_weather_app) {
                activity.binding?.bottomNavigationMain?.setSelectedWithTag(tab)
            } else {
                // 需要转换tag
                when (tab) {
                    "weather" -> activity.binding?.bottomNavigationMain?.setSelectedWithTag("rl_weather")
                    "my" -> activity.binding?.bottomNavigationMain?.setSelectedWithTag("rl_my")
                    "calendar" -> activity.binding?.bottomNavigationMain?.setSelectedWithTag("rl_almanac")
                    else -> activity.binding?.bottomNavigationMain?.setSelectedWithTag(tab)
                }
            }
        }

        /**
         * 切换 Tab，创建过的 Fragment 缓存复用
         */
        @JvmStatic
        fun switchTab(activity: MainActivity, tab: String) {
            // A fragment is added once and is then only hidden or shown, so each tab keeps its
            // state. The cache key is the tag as given, so aliases such as "weather" and
            // "rl_weather" each create their own instance.
            activity.apply {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()

                // 构建Fragment
                var fragment: Fragment? = fragmentCache[tab]
                if (fragment == null) {
                    // An unknown tag yields null, so nothing is added or committed and no ads or
                    // analytics fire.
                    fragment = when (tab) {
                        "rl_weather", "weather" -> WeatherTabFragment().apply {
                            arguments = Bundle()
                        }
                        "pray" -> PrayTabFragment.newInstance()
                        "fifteen" -> FifteenDayFragment.newInstance(false, false, null)
                        "calendar", "rl_calendar" -> CalendarTabFragment()
                        "rl_almanac", "almanac" -> AlmanacFragment.newInstance()
                        "my", "rl_my" -> MineTabFragment().apply {
                            arguments = Bundle()
                        }
                        "forty" -> FortyDayFragment().apply {
                            arguments = Bundle().apply { putBoolean("arg_has_back", false) }
                        }
                        "aqi" -> AqiFragment().apply {
                            arguments = Bundle().apply { putBoolean("arg_has_back", false) }
                        }
                        "constellation" -> ConstellationHostFragment().apply {
                            arguments = Bundle()
                        }
                        "choose_day" -> ChooseDayFragment().apply {
                            arguments = Bundle().apply { putBoolean("arg_has_back", false) }
                        }
                        else -> null
                    }
                    if (fragment != null) {
                        transaction.add(R.id.frame_main, fragment)
                        fragmentCache[tab] = fragment
                    }
                }

                val target = fragment
                // Selecting the tab that is already current returns here, before the ad loads and
                // the analytics event, so repeated taps reload nothing.
                if (target == null || target == currentFragment) return@apply

                currentFragment?.let { transaction.hide(it) }
                currentFragment = target
                transaction.show(target)
                // commitAllowingStateLoss does not throw if the switch comes after the activity
                // state was saved; such a transaction may be lost on restore.
                transaction.commitAllowingStateLoss()

                // 插页广告
                if (adManager == null) {
                    adManager = AdManager()
                }
                // adPointForTab returns an empty string for "pray", "constellation" and
                // "choose_day".
                adManager?.loadTabInterstitialAd(this, adPointForTab(tab), AdViewState().apply {
                    title = "10015tableCK"
                }, InteractionCallbackImpl(activity))

                // 模板广告：宽为屏宽减 32dp，高 96dp
                val nativeWidth = ScreenUtils.getScreenWidth() - dpToPx(32f)
                val nativeHeight = dpToPx(96f)

                // A fresh AdManager is used for the template ad, separate from the one held in the
                // adManager field.
                AdManager().loadTemplateAd(this, adPointForTab(tab), AdViewState().apply {
                    // The template size travels in paddingX and paddingY.
                    paddingX = nativeWidth
                    paddingY = nativeHeight
                    title = "10015templateR64X"
                }, NativeAdCallback())

                // 统计：tab切换点击
                Analytics.onEvent(AnalyticsEvent().apply {
                    eventName = "home_tab_switch"
                    putParam("tag", tab)
                })
            }
        }

        @JvmStatic
        fun showNotificationGuideFromRef(activity: MainActivity) {
            activity.showNotificationGuide()
        }
    }

    override fun onConfigChanged() {
        // The reload passes false, so loadAd's callback does not re-arm the flag and the retry
        // runs only once per arming.
        if (isWaitPermissionLoadAd) {
            isWaitPermissionLoadAd = false
            loadAd(false)
            // 统计：广告补加载
            val adLoadEvent = AdStatsEvent()
            adLoadEvent.eventName = "table_ad_load_repair"
            AdStats.onEvent(adLoadEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainBinding = ActivityMainBinding.inflate(layoutInflater)
        binding = mainBinding
        setContentView(mainBinding.root)

        // 按应用类型选择底部导航策略
        bottomNavStrategy = if (AppConfig.is_weather_app) {
            LunarBottomNavStrategy()
        } else {
            SolarBottomNavStrategy()
        }
        binding?.bottomNavigationMain?.apply {
            setBottomNavigationSelectListener(BottomNavSelectListener(this@MainActivity))
            bottomNavStrategy?.getItemList()?.also { values ->
                setItemList(values)
            }
        }

        // 更新
        ApiCallbackHolder.getService().checkUpdate()
            .enqueue(UpdateCheckWithFinishCallback(NoOpAction, this@MainActivity, AppConfig.is_weather_app))

        // Widget refreshes need the application instance; when it is null, all of them are
        // skipped.
        val context = SdkInitApplication.instance
        if (context != null) {
            if (hasAppWidget(WnlLunar22Provider::class.java)) {
                Lunar22Widget(context).updateViews()
            }
            if (hasAppWidget(WnlLunar42Provider::class.java)) {
                Lunar42Widget(context).updateViews()
            }
            if (hasAppWidget(WnlSolar42Provider::class.java)) {
                Solar42Widget(context).updateViews()
            }

            // Starts as an empty array, so a failed lookup updates nothing. Unlike the other
            // widget types, each ChongSha41 widget is updated by its own id.
            var cs_apAc_ids: IntArray? = intArrayOf()
            try {
                cs_apAc_ids =
                    AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, WnlChongSha41Provider::class.java))
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
            cs_apAc_ids?.forEach {
                ChongSha41Widget(context).updateViews(it)
            }
        }

        // 查询当前区域
        val areaEntity = AreaRepository.getCurrentArea()
        var dtoWeather: DTOWidgetAndNotificationWeather? = null
        if (areaEntity != null) {
            val areaFullName = areaEntity.areaFullName
            if (areaFullName != null) {
                // The key contains the area's full name, so cached widget weather for different
                // areas never overlaps. A missing name, empty cache or failed read leaves
                // dtoWeather null and skips the refresh.
                val key = "${areaFullName}_cache_key_weather_notification_widget"
                var weatherCache: String? = null

                try {
                    weatherCache = MMKV.defaultMMKV().decodeString(key, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!weatherCache.isNullOrEmpty()) {
                    dtoWeather = JsonUtil.fromJson(weatherCache, DTOWidgetAndNotificationWeather::class.java)
                }
            }
        }

        // 使用缓存的天气数据刷新
        if (dtoWeather != null && areaEntity != null) {
            WidgetRefresher.refreshWidgets(areaEntity, dtoWeather)
        }

        TaskScheduler.getInstance().start()

        // 加入事件分发
        RxBus.getInstance().register(this@MainActivity, TabSelectEvent::class.java) {
            // Paired with the unregister in onDestroy; onTabSelectEvent maps the tag before
            // selecting it in the bar.
            onTabSelectEvent(this@MainActivity, it)
        }
        // The listener list is static, so it would keep this activity alive; onDestroy removes it.
        AdConfigManager.configListeners.add(this@MainActivity)

        // 节日数据
        val festivalVersion = try {
            // The empty default covers a first launch; a failed read passes null to the request
            // instead.
            MMKV.defaultMMKV().decodeString("cache_key_festival_version", "")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        WeatherApiHolder.getService().getFestivals(festivalVersion).enqueue(FestivalCallback())

        // lifecycleScope runs on the main thread. Only the one-second delay runs on IO, so the
        // dialogs below are shown on the main thread, and the block is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(1000)
            }

            // Written as "!= false" so that a null strategy is treated as needing the permission
            // flow.
            if (bottomNavStrategy?.needRequestPermission() != false) {
                val isRequestSpKey = try {
                    MMKV.defaultMMKV()
                        .decodeBool(KEY_REQ_PERMISSION_DIALOG_SHOWED, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                // The flag is saved at the start of the first run, so every later launch, even
                // after an unfinished first flow, goes straight to the check and the ad.
                if (isRequestSpKey) {
                    // 权限弹窗已展示过，直接检查权限并拉广告
                    checkPermissions()
                    loadAd(true)
                    hasInit = true
                } else {
                    MMKV.defaultMMKV().encode(KEY_REQ_PERMISSION_DIALOG_SHOWED, true)
                    // When phone state is already granted, the request goes out without the tips
                    // view. Otherwise the tips view is shown and enablePermission is cleared,
                    // which blocks the notification guide; nothing in this class sets it back.
                    if (PermissionUtils.hasSelfPermissions(this@MainActivity, Manifest.permission.READ_PHONE_STATE)) {
                        StoragePermissionHelper.requestPhoneStatePermission(this@MainActivity)
                    } else {
                        PermissionTipsView.show(this@MainActivity, 0)
                        enablePermission = false
                        StoragePermissionHelper.requestPhoneStatePermission(this@MainActivity)
                    }
                }
            } else {
                // Strategies that skip the permission flow still check permissions, load the ad
                // with the default true and mark the activity initialised.
                checkPermissions()
                loadAd()
                hasInit = true
            }
        }

        UserManager.refresh()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases only the ad manager held in the field.
        adManager?.destroy()

        RxBus.getInstance().unregister(this@MainActivity)
        AdConfigManager.configListeners.remove(this@MainActivity)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed; the activity closes only through the exit dialog's callback,
        // and if showing the dialog throws, the press does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                ExitConfirmDialog(this@MainActivity) { finish() }.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The update check runs again whenever the activity receives a new intent.
        ApiCallbackHolder.getService().checkUpdate()
            .enqueue(UpdateCheckWithFinishCallback(NoOpAction, this@MainActivity, AppConfig.is_weather_app))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 0 leads into the storage request, and request code 1 closes the startup
        // flow.
        when (requestCode) {
            0 -> {
                // 获取电话状态权限
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    uploadDeviceIdAndCheckStorage()
                } else {
                    PermissionTipsView.hide(this@MainActivity)
                    requestStoragePermission()
                }
            }
            1 -> {
                // 获取读取内存权限
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    PermissionTipsView.hide(this@MainActivity)
                    checkPermissions()
                    loadAd(true)
                    hasInit = true
                } else {
                    PermissionTipsView.hide(this@MainActivity)
                    checkPermissions()
                    loadAd(true)
                    hasInit = true
                }
            }
            2 ->{
                // Location starts only on a grant; a denial does nothing.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    LocationHelper.startLocation(this@MainActivity)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adManager?.resume()

        // 插屏广告
        if (hasInit && !isAdShowing && !AdSwitchChecker.isDisabled("10015splashQU")) {
            if (adManager == null) {
                adManager = AdManager()
            }
            adManager?.showInterstitialAd(this, "main", AdViewState().apply {
                title = "10015tableNH"
            }, OnAdCallback(this@MainActivity))
        }

        // 每分钟最多刷新一次广告配置
        if (System.currentTimeMillis()-adPreConfim > 60000L) {
            adPreConfim = System.currentTimeMillis()
            AdConfigManager.fetchConfig()
        }
    }

    /**
     * 检查权限并展示通知引导
     */
    fun checkPermissions() {
        // In the weather build the location prompt comes first. Only its first and last callbacks
        // open the notification guide; the callbacks between are empty, so those outcomes skip it.
        if (AppConfig.is_weather_app) {
            // 天气版：需要时先请求定位权限
            if (LocationPermissionHelper.needRequest()) {
                LocationPermissionHelper.request(this@MainActivity, false,
                    {
                        showNotificationGuide()
                    }, {}, {}, {}, {}, {},
                    {
                        showNotificationGuide()
                    })
            } else {
                showNotificationGuide()
            }
        } else {
            showNotificationGuide()
        }
    }

    /**
     * The device ID is uploaded as encrypted JSON with userId and userIdType: the OAID from
     * Android Q on, the IMEI below. The storage request always follows.
     */
    private fun uploadDeviceIdAndCheckStorage() {
            // On Android Q and later only the OAID path runs; below Q the IMEI path runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                UMConfigure.getOaid(SdkInitApplication.instance) { oaid ->
                    OaidReporter.report(oaid)
                }
            } else {
                val imei = DeviceConfig.getImei(SdkInitApplication.instance)
                // With no readable IMEI nothing is uploaded, but the storage step below still
                // runs.
                if (imei != null) {
                    // 上传用户ID
                    val dataJsonObject = JSONObject()
                    dataJsonObject.put("userId", imei)
                    dataJsonObject.put("userIdType", "IMEI")
                    val jsonBody = DataEncryptor.encrypt(dataJsonObject.toString())
                    ApiCallbackHolder.getService().uploadUserId(jsonBody).enqueue(RxBusSubscriber())
                }
            }
        PermissionTipsView.hide(this@MainActivity)
        requestStoragePermission()

    }

    private fun requestStoragePermission() {
        // When storage is already granted, the request goes out without the tips view; otherwise
        // tips view 1 is shown first.
        if (PermissionUtils.hasSelfPermissions(this@MainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            StoragePermissionHelper.requestWriteStoragePermission(this@MainActivity)
        } else {
            PermissionTipsView.show(this@MainActivity, 1)
            StoragePermissionHelper.requestWriteStoragePermission(this@MainActivity)
        }
    }

    /**
     * 加载广告
     */
    private fun loadAd(loadAfterConfirm: Boolean = true) {
        if (adManager == null) {
            adManager = AdManager()
        }
        // The listener keeps isAdShowing up to date; onResume reads that flag.
        adManager?.loadInterstitialAd(this@MainActivity, "main",
            AdViewState().apply {
                title = "10015tableNH"
            },
            object : AdDisplayListener {
                override fun onAdError(code: Int, message: String?) {
                    isAdShowing = false
                }

                override fun onAdDismiss() {
                    isAdShowing = false
                }

                override fun onAdShow() {
                    isAdShowing = true
                }
            }) {
            // 等待广告配置更新后重新加载
            if (loadAfterConfirm) {
                isWaitPermissionLoadAd = true
            }
        }
    }

    private fun showNotificationGuide() {
        // 首次申请电话权限未授权时不展示
        if (!enablePermission) return

        // When no config is in memory, the cached JSON is parsed into AppInfoHolder, so later
        // calls skip the disk read.
        if (AppInfoHolder.appConfig == null) {
            // 读入磁盘
            var appConfigStr: String? = null
            try{
                appConfigStr = MMKV.defaultMMKV().decodeString("cache_key_app_config", null)
            }catch (e: Exception) {
                e.printStackTrace()
            }

            if (!appConfigStr.isNullOrEmpty()) {
                // 解析服务端配置
                AppInfoHolder.appConfig = JsonUtil.fromJson(appConfigStr, DTOAppConfig::class.java)
            }
        }

        // Without a config both limits are 0, so isTodayCanShow is 0 < 0, false, and the guide
        // never shows.
        val guideIntervalSeconds = AppInfoHolder.appConfig?.notificationConfig?.notificationDuration ?: 0L
        val guideMaxTimes = AppInfoHolder.appConfig?.notificationConfig?.notificationNumber ?: 0
        var lastGuideShowTime = 0L
        try {
            lastGuideShowTime = MMKV.defaultMMKV().decodeLong("cache_key_notification_guide_show_time", 0L)
        }catch (e: Exception) {
            e.printStackTrace()
        }

        var lastGuideShowNum = 0
        try{
            lastGuideShowNum = MMKV.defaultMMKV().decodeInt(
                "cache_key_notification_guide_show_num", 0)
        }catch (e: Exception) {
            e.printStackTrace()
        }

        // 通知权限弹窗有效期与通知权限开启状态
        val isCurrentTime = abs(System.currentTimeMillis() - lastGuideShowTime) > guideIntervalSeconds * 1000L
        // Nothing in this class resets the stored count. Example: a count of 2 with a maximum of 3
        // passes and is stored as 3, and the next check fails at 3 < 3.
        val isTodayCanShow = lastGuideShowNum < guideMaxTimes

        // 已打开通知权限/不在有效期，不展示
        if (isCurrentTime && isTodayCanShow && !NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled()) {

            // 判断是否在权限弹窗下
            val isShowingNotificationSet = notificationGuideDialog?.isShowing ?: false
            val isShowingPermissionDialog = permissionDialog?.isShowing ?: false
            // Returns before the time or count is written, so a skipped prompt uses no quota.
            if (isShowingNotificationSet || isShowingPermissionDialog) return

            // 更新通知权限弹窗展示时间
            MMKV.defaultMMKV().encode("cache_key_notification_guide_show_time", System.currentTimeMillis())
            var lastGuideShowNum = 0
            try {
                lastGuideShowNum = MMKV.defaultMMKV().decodeInt(
                    "cache_key_notification_guide_show_num", 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MMKV.defaultMMKV().encode("cache_key_notification_guide_show_num", lastGuideShowNum + 1)

            // 展示通知权限弹窗
            NotificationGuideDialog(this@MainActivity) {
                // Tries the app notification settings screen first. If that throws, the same
                // Intent, still carrying the earlier extras, is redirected to the app details page
                // by package URI.
                val intent = Intent()
                try {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.putExtra("package", packageName)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
            }.show()
        }
    }

    /**
     * Tab 对应的广告位
     */
    private fun adPointForTab(tab: String): String = when (tab) {
        "rl_almanac", "almanac" -> "tab_almanac"
        "fifteen" -> "tab_fifteen"
        "calendar", "rl_calendar" -> "tab_calendar"
        "my", "rl_my" -> "tab_mine"
        "aqi" -> "tab_aqi"
        "forty" -> "tab_forty"
        "rl_weather", "weather" -> "tab_weather"
        else -> ""
    }

    /**
     * dp 转 px，取不到屏幕密度时按 3 倍计算
     */
    private fun dpToPx(dp: Float): Float {
        // Zero returns exactly 0, without the 0.5 added to other values.
        if (dp == 0f) return 0f
        // Without the application instance the density is taken as 3: for example, 32 dp becomes
        // 96.5.
        val resources = SdkInitApplication.instance?.resources ?: return dp * 3.0f + 0.5f
        val density = resources.displayMetrics.density
        // The 0.5 is added to every non-zero result and the value stays a float; at density 2.75,
        // 96 dp gives 264.5.
        return (if (density == 0f) dp * 3.0f else density * dp) + 0.5f
    }

    /**
     * 桌面上是否添加了该类型的插件
     */
    private fun hasAppWidget(clz: Class<*>): Boolean {
        // False when there is no application instance or the lookup throws; true only when at
        // least one widget of that provider is placed.
        val context = SdkInitApplication.instance ?: return false
        return try {
            val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, clz))
            appWidgetIds != null && appWidgetIds.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
