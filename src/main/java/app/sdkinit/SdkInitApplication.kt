/*
 * Sets up the process-wide libraries when the application starts, and which ones it starts depends
 * on a stored consent flag. onCreate first publishes the instance to the companion statics,
 * because every later step reads the application back through getInstance. It then initializes
 * routing, MMKV and analytics pre-initialization, registers activity lifecycle callbacks and calls
 * initSdks. With consent, the main process builds an AppAdConfig, stores it in AdSdkHolder and
 * starts ad, push, location and share libraries, while other processes on Android P or later only
 * set a WebView data directory suffix. Without consent it writes the version and install time to
 * MMKV once, guarded by a first-load flag.
 */
package app.sdkinit

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.ad.AppAdConfig
import app.ad.config.AdSdkHolder
import app.ad.sdk.platform.endcard.EndCardManager
import app.ad.sdk.platform.huawei.HuaweiAdServiceConnection
import app.ad.sdk.platform.ks.KsAdInitializer
import app.ad.sdk.platform.mimo.MimoInitCallback
import app.callback.AppAdInitStatusListener
import app.callback.AppAdUserListener
import app.callback.AppParamsListener
import app.callback.AppPushHandler
import app.common.lifecycle.AppActivityLifecycleCallbacks
import app.common.share.ShareKeyUtils
import app.common.util.PhoneUtils
import app.core.base.push.PushManager
import app.ads.mediation.AdSdkInitializer
import app.push.OppoPushCallback
import app.push.PushRegisterThread
import app.push.PushUtils
import app.push.VivoPushStateListener
import app.weather.util.WeatherIcons
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.ads.HwAds
import com.huawei.openalliance.ad.inter.HiAd
import com.miui.zeus.mimo.sdk.MimoSdk
import com.qq.e.R
import com.qq.e.comm.managers.GDTAdSdk
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException
import java.util.UUID

/**
 * Declared abstract, so the instance the system creates is always a subclass; the companion fields
 * hold that subclass object typed as this base.
 */
abstract class SdkInitApplication : Application() {

    companion object {
        /**
         * Null until onCreate runs; onCreate assigns this field and the field below to the same
         * object.
         */
        @JvmField
        var instance: SdkInitApplication? = null

        @JvmField
        var application: SdkInitApplication? = null

        /**
         * getInstance and getApplication both return instance, not the application field; after
         * onCreate all three give the same object.
         */
        @JvmStatic
        fun getInstance(): SdkInitApplication? {
            return instance
        }

        @JvmStatic
        fun getApplication(): SdkInitApplication? = instance
    }

    /**
     * MMKV key that holds the "agreement prompt still pending" flag read by isAgreementAccepted.
     */
    val agreementKey: String = "sp_key_agreement"

    override fun onCreate() {
        super.onCreate()
        // Must come before the code below, because the meta-data read, the lifecycle registration
        // and initSdks all go through getInstance and would skip their work on null.
        instance = this
        application = this

        // 阿里路由
        ARouter.init(this)

        // MMKV has to be initialized before any MMKV.defaultMMKV call, and initSdks and
        // isAgreementAccepted both make such calls.
        MMKV.initialize(this)

        // umeng 预初始化
        var channel: String? = ""
        // Reads the UMENG_CHANNEL entry from the manifest meta-data. If the meta-data or the key
        // is missing, the safe-call chain yields null; only an exception resets the channel to an
        // empty value.
        try {
            val appContext = getInstance()
            if (appContext != null) {
                val appInfo: ApplicationInfo? = appContext.packageManager?.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                channel = appInfo?.metaData?.getString("UMENG_CHANNEL")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            channel = ""
        }
        UMConfigure.setLogEnabled(false)
        // Pre-initialization runs whether or not consent was given; the full UMConfigure.init call
        // happens only in initSdks after consent.
        UMConfigure.preInit(this, "", channel)

        // getInstance is this object here, so the callbacks are registered on the running
        // application.
        getInstance()?.registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks())

        // Called last so that the statics, MMKV and the analytics pre-init are already in place.
        initSdks()
    }

    /**
     * Has three outcomes: consent in the main process, consent in another process on API 28 or
     * later, and no consent. Each call runs every init call of the chosen outcome again.
     */
    fun initSdks() {
        var mContext: Context = this

        if (isAgreementAccepted()) {
            // The whole library setup is limited to the main process; secondary processes only get
            // the WebView handling at the end.
            if (WeatherIcons.isMainProcess(this)) //判断进程是否为主进程
            {
                // umeng
                UMConfigure.setLogEnabled(false)
                // Same meta-data read as in onCreate, except that an exception here keeps the
                // initial value instead of reassigning it.
                var strChannel: String? = ""
                try {
                    val appContext = getInstance()
                    if (appContext != null) {
                        val appInfo: ApplicationInfo? = appContext.packageManager?.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                        strChannel = appInfo?.metaData?.getString("UMENG_CHANNEL")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                UMConfigure.init(this, "", strChannel, UMConfigure.DEVICE_TYPE_PHONE, "")
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
                var appName: String? = null
                try {
                    val appContext = getInstance()
                    if (appContext != null) {
                        // R is imported from com.qq.e, so app_name is resolved against that
                        // package's resource class.
                        appName = appContext.resources?.getString(R.string.app_name)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    appName = ""
                }
                // Both version values fall back only when getInstance is null. When reached from
                // onCreate, instance is already set, so the literal name and code are used.
                var appVersion: String? = "5.6.8"
                if (getInstance() == null) {
                    appVersion = null
                }
                var appVersionCode: String? = "10055"
                if (getInstance() == null) {
                    appVersionCode = "1"
                }
                // channelId comes from PhoneUtils. channelKey repeats the UMENG_CHANNEL meta-data
                // lookup and ends up in appAdConfig.umengChannel.
                val channelId: String = PhoneUtils.getChannelId()
                var channelKey: String? = ""
                try {
                    val appContext = getInstance()
                    if (appContext != null) {
                        val appInfo: ApplicationInfo? = appContext.packageManager?.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                        channelKey = appInfo?.metaData?.getString("UMENG_CHANNEL")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 设备标识：没有缓存时随机生成并保存
                var androidId: String? = null
                try {
                    // A stored device id is preferred. If the read throws, androidId stays null
                    // and a new id is generated below.
                    androidId = MMKV.defaultMMKV().decodeString("", null)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                try {
                    // Generation example: a random UUID string has 36 characters, four of them
                    // dashes. Removing the dashes leaves 32 hex characters, and substring(0, 16)
                    // keeps the first 16.
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = UUID.randomUUID().toString()
                        androidId = androidId!!.replace("-", "").substring(0, 16)
                    }
                    // Writes the id back, so a generated id is reused on the next launch and an id
                    // that was read is stored again unchanged.
                    if (!TextUtils.isEmpty(androidId)) {
                        val editor: MMKV = MMKV.defaultMMKV()
                        if (androidId != null) {
                            editor.encode("", androidId)
                        } else {
                            editor.remove("")
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                val adUserListener = AppAdUserListener()
                val paramsListener = AppParamsListener()

                // 头条、广点通、快手 配置
                val appAdConfig = AppAdConfig()
                appAdConfig.debug = false // 是否 debug 模式
                appAdConfig.versionName = appVersion
                appAdConfig.versionCode = appVersionCode
                appAdConfig.appName = appName
                appAdConfig.csjAppId = ""
                appAdConfig.gdtAppId = ""
                appAdConfig.baiduAppId = ""
                appAdConfig.ksAppId = ""
                appAdConfig.channelId = channelId
                appAdConfig.umengChannel = channelKey
                appAdConfig.adUserListener = adUserListener
                appAdConfig.deviceId = androidId
                appAdConfig.paramsListener = paramsListener
                appAdConfig.mimoAppId = "" // Mimo appid

                val adInitStatusListener = AppAdInitStatusListener()

                // Stored before any ad network is touched, because every block below reads
                // AdSdkHolder.config for its fallback id and its debug flag.
                AdSdkHolder.config = appAdConfig
                AdSdkHolder.context = mContext

                // 穿山甲
                try {
                    // Same resolution pattern in each network block: take the id cached in MMKV,
                    // else the config id. The ?: "" fallback makes the value non-null, so the let
                    // body always runs, and the SDK starts only when the id is non-empty.
                    // Otherwise there is a log call in debug mode.
                    var csjAppId: String? = null
                    try {
                        csjAppId = MMKV.defaultMMKV().decodeString("cache_key_csj_app_id", null)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                    if (TextUtils.isEmpty(csjAppId)) {
                        csjAppId = AdSdkHolder.config?.csjAppId ?: ""
                    }
                    csjAppId?.let {
                        if (!TextUtils.isEmpty(csjAppId)) {
                            // Only the context is passed; the id resolved above decides whether to
                            // start, but it is not handed to the initializer.
                            AdSdkInitializer.initialize(mContext)
                        } else {
                            AdSdkHolder.config?.debug?.let { z ->
                                if (z) {
                                    Log.e("", "")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 广点通
                try {
                    var gdtAppId: String? = null
                    try {
                        gdtAppId = MMKV.defaultMMKV().decodeString("cache_key_gdt_app_id", null)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                    if (TextUtils.isEmpty(gdtAppId)) {
                        gdtAppId = AdSdkHolder.config?.gdtAppId ?: ""
                    }
                    gdtAppId?.let {
                        if (!TextUtils.isEmpty(gdtAppId)) {
                            AdSdkHolder.config?.debug?.let { z ->
                                if (z) {
                                    Log.e("", "广点通 appId 初始化开始 (无 init callback)")
                                }
                            }
                            // Resolves the id a second time in an inner scope that shadows the
                            // outer variable, in the same MMKV-then-config order. This value is
                            // the one passed to GDTAdSdk.init.
                            var gdtAppId: String? = null
                            try {
                                gdtAppId = MMKV.defaultMMKV().decodeString("cache_key_gdt_app_id", null)
                            } catch (e : Exception) {
                                e.printStackTrace()
                            }
                            if (TextUtils.isEmpty(gdtAppId)) {
                                gdtAppId = AdSdkHolder.config?.gdtAppId ?: ""
                            }
                            GDTAdSdk.init(mContext, gdtAppId)
                        } else {
                            AdSdkHolder.config?.debug?.let { z ->
                                if (z) {
                                    Log.e("", "")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 百度
                try {
                    var baiduAppId: String? = null
                    try {
                        baiduAppId = MMKV.defaultMMKV().decodeString("cache_key_baidu_app_id", null)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                    if (TextUtils.isEmpty(baiduAppId)) {
                        baiduAppId = AdSdkHolder.config?.baiduAppId ?: ""
                    }
                    baiduAppId?.let {
                        if (!TextUtils.isEmpty(baiduAppId)) {
                            // The app name falls back to an empty value when the holder config has
                            // none. The permission flags are set after config.init().
                            val config = BDAdConfig.Builder()
                                .setAppName(AdSdkHolder.config?.appName ?: "")
                                .setAppsid(baiduAppId)
                                .build(mContext)
                            config.init()
                            // 需要在适当位置主动获取权限（读取设备号、定位）
                            MobadsPermissionSettings.setPermissionReadDeviceID(true)
                            MobadsPermissionSettings.setPermissionLocation(true)
                            MobadsPermissionSettings.setPermissionStorage(true)
                            MobadsPermissionSettings.setPermissionAppList(true)
                        } else {
                            AdSdkHolder.config?.debug?.let { z ->
                                if (z) {
                                    Log.e("", "")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 快手
                try {
                    var ksAppId: String? = null
                    try {
                        ksAppId = MMKV.defaultMMKV().decodeString("cache_key_ks_app_id", null)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                    if (TextUtils.isEmpty(ksAppId)) {
                        ksAppId = AdSdkHolder.config?.ksAppId ?: ""
                    }
                    ksAppId?.let {
                        if (!TextUtils.isEmpty(ksAppId)) {
                            // As with AdSdkInitializer, only the context is passed.
                            KsAdInitializer.init(mContext)
                        } else {
                            AdSdkHolder.config?.debug?.let { z ->
                                if (z) {
                                    Log.e("", "")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Runs without any id check. Its own try block keeps a failure here from stopping
                // the Huawei, push, location and share steps.
                try {
                    EndCardManager.init(mContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 华为广告
                HwAds.init(mContext)
                // Binds through HuaweiAdServiceConnection with BIND_AUTO_CREATE, so the service is
                // created on demand. This Huawei block has no try, so an exception here leaves
                // initSdks and skips every later step.
                val conn = HuaweiAdServiceConnection(mContext)
                val mIntent = Intent("")
                mIntent.setPackage("")
                mContext.bindService(mIntent, conn, Context.BIND_AUTO_CREATE)
                // 若无需查看日志可关闭日志输出
                HiAd.getInstance(mContext).initLog(true, Log.INFO)

                // 小米广告
                try {
                    // Unlike the other networks, the Mimo id is taken only from the config, with
                    // no MMKV cache lookup.
                    var miAppId = AdSdkHolder.config?.mimoAppId ?: ""
                    if (!TextUtils.isEmpty(miAppId)) {
                        MimoSdk.init(mContext, MimoInitCallback())
                        // 可选调用：启用调试日志模式
                        MimoSdk.setDebugOn(AdSdkHolder.config?.debug ?: false)
                        // 可选调用：启用预览功能
                        MimoSdk.setStagingOn(AdSdkHolder.config?.debug ?: false)
                    } else {
                        AdSdkHolder.config?.debug?.let { z ->
                            if (z) {
                                Log.e("", "")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 推送：按手机品牌选择厂商通道
                val push = PushManager.getInstance()
                val pushHandler = AppPushHandler()
                if (WeatherIcons.isMainProcess(mContext)) //判断进程是否为主进程
                {
                    if (!TextUtils.isEmpty("") &&
                        (TextUtils.equals("", PushUtils.getPhoneBrand())
                                || TextUtils.equals("unknown", PushUtils.getPhoneBrand()))
                    ) {
                        push.register(mContext)
                    } else if (!TextUtils.isEmpty("") && TextUtils.equals("",
                            PushUtils.getPhoneBrand())
                    ) {
                        PushRegisterThread(push, mContext).start()
                    } else if (!TextUtils.isEmpty("") && TextUtils.equals(
                            "oppo",
                            PushUtils.getPhoneBrand()
                        )
                    ) {
                        HeytapPushManager.register(mContext, "", "", OppoPushCallback(push))
                    } else if (!TextUtils.isEmpty("") && TextUtils.equals(
                            "vivo",
                            PushUtils.getPhoneBrand()
                        )
                    ) {
                        // vivo推送初始化
                        try {
                            // initialize must run before turnOnPush. Only VivoPushException is
                            // caught, so any other exception propagates out of initSdks.
                            PushClient.getInstance(mContext).initialize()
                            // 开启push推送
                            PushClient.getInstance(mContext)
                                .turnOnPush(VivoPushStateListener(push, mContext))
                        } catch (e: VivoPushException) {
                            e.printStackTrace()
                        }
                    } else {
                        push.register(mContext)
                    }
                    // Assigned after registration in every branch, so the handler is set once a
                    // registration call has been started.
                    push.pushHandler = pushHandler
                }

                // The AMap location library requires both privacy calls before a location client
                // is used; here they are always reported as shown and agreed.
                AMapLocationClient.updatePrivacyShow(getInstance(), true, true)
                AMapLocationClient.updatePrivacyAgree(getInstance(), true)

                // share
                PlatformConfig.setWeixin(ShareKeyUtils.decode(""), "")
                var wxPackageName: String? = null
                try {
                    // Looks up this application's own package info, so the result is its own
                    // package name; the provider authority becomes "<package>.fileprovider".
                    wxPackageName = getInstance()?.packageManager?.getPackageInfo(getInstance()?.packageName ?: "", 0)?.packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                PlatformConfig.setWXFileProvider(wxPackageName + ".fileprovider")
                // QQ
                PlatformConfig.setQQZone("", "")
                var qqPackageName: String? = null
                try {
                    qqPackageName = getInstance()?.packageManager?.getPackageInfo(getInstance()?.packageName ?: "", 0)?.packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                PlatformConfig.setQQFileProvider(qqPackageName + ".fileprovider")

                // 始终为true
                Tencent.setIsPermissionGranted(true)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 非主进程需为 WebView 设置独立的数据目录后缀
                val processName: String? = WeatherIcons.getProcessName(mContext, Process.myPid())
                // Falls back to reading the process name by pid when the first lookup returns
                // null. setDataDirectorySuffix exists from API 28, and it has to be set before
                // this process creates any WebView.
                val suffix: String? = processName ?: WeatherIcons.readProcessName(Process.myPid())
                if (!suffix.isNullOrEmpty()) {
                    WebView.setDataDirectorySuffix(suffix)
                }
            }
        } else {
            // 仅在首次安装时加载 apk 包信息
            var isFirstInit: Boolean
            try {
                // The flag defaults to true when absent and is written as false at the end of this
                // block, so the block runs once. A failed read counts as already loaded.
                isFirstInit = MMKV.defaultMMKV().decodeBool("cache_key_load_app_info_at_first", true)
            } catch (e : Exception) {
                e.printStackTrace()
                isFirstInit = false
            }
            if (isFirstInit) {
                var versionName: Boolean
                try {
                    // Each key below is written only when absent, so values stored earlier are
                    // never overwritten.
                    versionName = MMKV.defaultMMKV().containsKey("cache_key_version_name")
                } catch (e: Exception) {
                    e.printStackTrace()
                    versionName = false
                }
                if (!versionName) {
                    // A null instance removes the key instead of writing it; from onCreate the
                    // instance is set, so the name is written.
                    val appVersion: String? = if (getInstance() == null) {
                        null
                    } else {
                        "5.6.8"
                    }
                    val editor: MMKV = MMKV.defaultMMKV();
                    if (appVersion != null) {
                        editor.encode("cache_key_version_name", appVersion);
                    } else {
                        editor.remove("cache_key_version_name");
                    }
                }
                var versionCode: Boolean
                try {
                    versionCode = MMKV.defaultMMKV().containsKey("cache_key_version_code")
                } catch (e: Exception) {
                    e.printStackTrace()
                    versionCode = false
                }
                if (!versionCode) {
                    val appVersionCode: Int = if (getInstance() == null) {
                        1
                    } else {
                        10055
                    }
                    MMKV.defaultMMKV().encode("cache_key_version_code", appVersionCode)
                }
                var hasInstallDate: Boolean
                try {
                    hasInstallDate = MMKV.defaultMMKV().containsKey("cache_key_install_date")
                } catch (e: Exception) {
                    e.printStackTrace()
                    hasInstallDate = false
                }
                if (!hasInstallDate) {
                    // Install time is stored as epoch milliseconds, taken when this block first
                    // runs without consent.
                    val nowTime: Long = System.currentTimeMillis()
                    MMKV.defaultMMKV().encode("cache_key_install_date", nowTime)
                }
                // 标记为已加载过 无需再加载
                MMKV.defaultMMKV().encode("cache_key_load_app_info_at_first", false)
            }
        }
    }

    // 隐私协议提示标记默认为 true，存为 false 表示用户已同意
    fun isAgreementAccepted(): Boolean {
        // The stored flag means "agreement prompt still pending" and defaults to true. An absent
        // key therefore gives false, and storing false gives true.
        val key = agreementKey
        var showAgreement: Boolean
        try {
            showAgreement = MMKV.defaultMMKV().decodeBool(key, true)
        } catch (e : Exception) {
            e.printStackTrace()
            showAgreement = false
        }
        return !showAgreement
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so classes in secondary dex files are loadable
        // by the time onCreate initializes the libraries.
        MultiDex.install(this)
    }
}
