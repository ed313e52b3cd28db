/*
 * Keeps the ad configuration in memory, fetches it remotely and persists it to MMKV so a later run
 * can start from the last copy. A successful fetch stores the result in currentConfig, rebuilds
 * placeMap through applyConfig, writes the JSON cache and then notifies configListeners. Each of
 * the three callback handlers ends by invoking the completion callback. Lookups such as getAdPlace
 * fall back to loadCachedConfig while nothing is in memory, so a read made before the fetch
 * finishes still sees the cached places.
 */
package app.ad.config

import app.ad.analytics.AnalyticsEvent
import app.ad.analytics.AnalyticsTracker
import app.ad.callback.ConfigChangeListener
import app.ad.network.ApiHolder
import app.modules.common.http.callback.ApiCallback
import base.util.JsonUtil
import com.lanberia.library.ad.config.dto.DTOAdConfig
import com.tencent.mmkv.MMKV
import retrofit2.Response
import retrofit2.Call

/**
 * 广告配置管理器
 * 负责远程配置的拉取、缓存与查询
 */
object AdConfigManager {

    /** 当前配置 */
    var currentConfig: DTOAdConfig? = null

    /** 广告位映射表 */
    val placeMap = mutableMapOf<String, DTOAdConfig.DTOAdPlace>()

    /** 配置变更监听器列表 */
    var configListeners = mutableListOf<ConfigChangeListener>()

    /**
     * 拉取远程广告配置
     * @param onAdConfigComplete 配置拉取完成回调（无论成功失败均触发）
     */
    fun fetchConfig(onAdConfigComplete: () -> Unit = EMPTY_CALLBACK) {
        // The request runs asynchronously, so this returns at once and the result arrives only
        // through ConfigFetchCallback.
        ApiHolder.instance().api().getAdConfig().enqueue(ConfigFetchCallback(onAdConfigComplete))
    }

    /**
     * 远程配置拉取回调
     */
    private class ConfigFetchCallback(
        private val onAdConfigComplete: () -> Unit
    ) : ApiCallback() {

        override fun onSuccess(data: Any?, code: Int, message: String?) {
            // A null payload skips the whole apply-and-cache block and falls through to the
            // empty-config report below.
            val adConfig = data as DTOAdConfig?
            adConfig?.let { config ->
                currentConfig = config
                // The place map is rebuilt before caching and before listeners run, so listeners
                // that call getAdPlace see the new places.
                applyConfig(config)
                // 缓存配置
                val json = try {
                    // The serializer is nullable; a null serializer or a serialization error both
                    // give a null JSON string and lead to the removal branch.
                    JsonUtil.gson?.toJson(config)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                json?.let {
                    MMKV.defaultMMKV().encode("sp_key_ad_config", it)
                } ?: run {
                    // Dropping the key keeps loadCachedConfig from later restoring a copy older
                    // than the config now in memory.
                    MMKV.defaultMMKV().remove("sp_key_ad_config")
                }
                // 通知监听器
                configListeners.forEach { it.onConfigChanged() }
            }
            // This check also fires when a non-null config has no places; that config is still
            // applied and cached above, yet errorCode 1 is reported.
            if (adConfig?.adPlaces.isNullOrEmpty()) {
                // 配置为空
                AnalyticsTracker.track(
                    AnalyticsEvent().apply {
                        eventName = "ad_config_fetch_fail"
                        addParam("errorCode", "1")
                    }
                )
            }
            // The caller's callback runs after any listener notification, so it observes the
            // updated state.
            onAdConfigComplete()
        }

        /**
         * Network or conversion failures report errorCode 2 and leave currentConfig and placeMap
         * unchanged.
         */
        override fun onFailure(call: Call<*>, t: Throwable) {
            AnalyticsTracker.track(
                AnalyticsEvent().apply {
                    eventName = "ad_config_fetch_fail"
                    addParam("errorCode", "2")
                }
            )
            onAdConfigComplete()
        }

        /**
         * This is reported under the same event name with errorCode 3 and the response's HTTP
         * status.
         */
        override fun onResponse(response: Response<*>) {
            AnalyticsTracker.track(
                AnalyticsEvent().apply {
                    eventName = "ad_config_fetch_fail"
                    addParam("errorCode", "3")
                    addParam("httpCode", response.code().toString())
                }
            )
            onAdConfigComplete()
        }
    }

    /**
     * 应用配置到内存映射
     */
    fun applyConfig(config: DTOAdConfig?) {
        if (config == null) return
        // Clearing first means places absent from the new config disappear, not linger from the
        // previous one.
        placeMap.clear()

        // APPID 管理
        config.adAppId?.let { id ->
            if (id.csjAppId?.isNotEmpty() == true) {
                // App IDs are written only when non-empty, so a blank value in a new config keeps
                // the previously cached ID.
                MMKV.defaultMMKV().encode("cache_key_csj_app_id", id.csjAppId)
            }
            if (id.gdtAppId?.isNotEmpty() == true) {
                MMKV.defaultMMKV().encode("cache_key_gdt_app_id", id.gdtAppId)
            }
            if (id.bdAppId?.isNotEmpty() == true) {
                MMKV.defaultMMKV().encode("cache_key_baidu_app_id", id.bdAppId)
            }
            if (id.ksAppId?.isNotEmpty() == true) {
                MMKV.defaultMMKV().encode("cache_key_ks_app_id", id.ksAppId)
            }
        }

        // 广告位
        config.adPlaces?.forEach { place ->
            if (place != null && place.placeId != null) {
                // Entries with a null place or placeId are skipped; for a duplicate placeId the
                // later entry replaces the earlier one.
                placeMap[place.placeId!!] = place
            }
        }
    }

    /**
     * 加载本地缓存的配置
     */
    fun loadCachedConfig() {
        // This becomes a no-op once any config is in memory, so repeated calls from getters are
        // cheap.
        if (currentConfig == null) {
            val cachedJson = try {
                MMKV.defaultMMKV().decodeString("sp_key_ad_config", null)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (cachedJson != null) {
                currentConfig = try {
                    JsonUtil.gson?.fromJson(cachedJson, DTOAdConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // If parsing failed, currentConfig stays null, applyConfig returns early and
                // placeMap is left untouched; the next call will try the cache again.
                applyConfig(currentConfig)
            }
        }
    }

    /**
     * 获取指定广告位配置
     * @param placeId 广告位 ID
     * @return 广告位配置
     */
    fun getAdPlace(placeId: String?): DTOAdConfig.DTOAdPlace? {
        if (placeId == null) return null
        // The lazy cache load happens only while both are empty, so a fetched config with zero
        // places does not trigger a reload.
        if (placeMap.isEmpty() && currentConfig == null) {
            loadCachedConfig()
        }
        return placeMap[placeId]
    }

    /**
     * 获取指定广告位的新闻频道列表
     * @param placeId 广告位 ID
     * @return 新闻频道列表（百度新闻类型时为内置频道）
     */
    fun getNewsChannels(placeId: String): List<DTOAdConfig.DTOChannel> {
        val place = getAdPlace(placeId)
        val channels = mutableListOf<DTOAdConfig.DTOChannel>()

        if (place != null) {
            // A place with a null newsConfigs list contributes nothing here, so the result can be
            // empty.
            if (place.newsType != "baidu") {
                place.newsConfigs?.filterNotNull()?.let { channels.addAll(it) }
            }
            // Only the baidu news type gets this fixed list; other types use the place's configured
            // channels, and an unknown place yields an empty list.
            if (place.newsType == "baidu") {
                channels.add(DTOAdConfig.DTOChannel("推荐", "1022"))
                channels.add(DTOAdConfig.DTOChannel("娱乐", "1001"))
                channels.add(DTOAdConfig.DTOChannel("视频", "1057"))
                channels.add(DTOAdConfig.DTOChannel("热讯", "1081"))
                channels.add(DTOAdConfig.DTOChannel("健康", "1043"))
                channels.add(DTOAdConfig.DTOChannel("母婴", "1042"))
                channels.add(DTOAdConfig.DTOChannel("生活", "1035"))
                channels.add(DTOAdConfig.DTOChannel("游戏", "1040"))
                channels.add(DTOAdConfig.DTOChannel("汽车", "1007"))
                channels.add(DTOAdConfig.DTOChannel("财经", "1006"))
                channels.add(DTOAdConfig.DTOChannel("科技", "1013"))
                channels.add(DTOAdConfig.DTOChannel("热点", "1021"))
                channels.add(DTOAdConfig.DTOChannel("搞笑", "1025"))
                channels.add(DTOAdConfig.DTOChannel("体育", "1002"))
                channels.add(DTOAdConfig.DTOChannel("时尚", "1009"))
                channels.add(DTOAdConfig.DTOChannel("女人", "1034"))
                channels.add(DTOAdConfig.DTOChannel("看点", "1047"))
                channels.add(DTOAdConfig.DTOChannel("动漫", "1055"))
            }
        }
        // A new list is built on each call, so callers can modify it without affecting the stored
        // config.
        return channels
    }

    /**
     * 判断是否展示下载提示
     * @return true 展示，false 不展示
     */
    fun shouldShowDownloadTip(): Boolean {
        // Ensures the flag is read from the cache when no fetch has completed yet; with no config
        // at all the answer is false.
        loadCachedConfig()
        return currentConfig?.isDownloadTip ?: false
    }
}
