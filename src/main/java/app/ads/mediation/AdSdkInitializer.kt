package app.ads.mediation

import android.content.Context
import android.text.TextUtils
import app.ad.config.AdSdkHolder
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.tencent.mmkv.MMKV

/**
 * Csj 广告 SDK 初始化器（GroMore 聚合版）
 *
 * 初始化结构：
 *  1. 读取 appId（优先 MMKV 缓存）/ appName
 *  2. 构建 GMAdConfig（含 GMPangleOption）
 *  3. 调用 GMMediationAdSdk.initialize()
 *
 * 只初始化一次
 */
object AdSdkInitializer {

    /**
     * 是否已初始化（防重复调用）
     */
    @JvmField
    var initialized = false

    /**
     * 初始化 GMAd SDK
     *
     * @param appContext 用于初始化 SDK 的 Context，为 null 时不初始化
     */
    @JvmStatic
    fun initialize(appContext: Context?) {
        // A null context or a repeated call returns silently, with nothing reported to the caller.
        if (appContext == null) return
        if (initialized) return

        // ========== 读取动态配置 ==========
        // 优先使用 MMKV 缓存的 appId，为空时回退到 SDK 配置
        var cachedAppId: String? = null
        try {
            // A failed cache read is only logged, and the app ID then comes from the SDK config.
            cachedAppId = MMKV.defaultMMKV().decodeString("cache_key_csj_app_id", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null or empty cached value falls back to the config. With no config, the app ID is an
        // empty string.
        val appId = if (TextUtils.isEmpty(cachedAppId)) {
            AdSdkHolder.adSdkConfig?.csjAppId ?: ""
        } else {
            cachedAppId ?: ""
        }
        val appName = AdSdkHolder.adSdkConfig?.appName ?: ""

        // ========== 构建 GMAdConfig ==========
        val adConfig = GMAdConfig.Builder()
            .setAppId(appId)
            .setAppName(appName)
            .setDebug(AdSdkHolder.adSdkConfig?.debug ?: false)
            .setPublisherDid(AdSdkHolder.adSdkConfig?.publisherDid ?: "")
            .setOpenAdnTest(false)
            .setPangleOption(
                GMPangleOption.Builder()
                    .setIsPaid(false)
                    .setTitleBarTheme(0) // 落地页主题
                    .setAllowShowNotify(true) // 是否允许sdk显示通知栏提示
                    .setAllowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页
                    .setDirectDownloadNetworkType(4)
                    .setNeedClearTaskReset()
                    .build()
            )
            .build()

        // ========== 初始化 SDK ==========
        GMMediationAdSdk.initialize(appContext, adConfig)
        // Set only after initialize returns, so an exception from the SDK leaves this false and a
        // later call tries again.
        initialized = true
    }
}
