/*
 * Each build's bottom bar comes from the shared helper. The helper first fills AppInfoHolder from
 * the cached config if nothing is held. It then maps each configured tab type to a title through a
 * fixed table and falls back to the build's own default tab list when that gives nothing.
 */
package base.feature.app.tab

import base.feature.weather.config.AppInfoHolder
import base.util.JsonUtil
import com.jimi.cjbweather.R
import com.lanberia.library_weather.config.dto.DTOAppConfig
import com.lanberia.library_weather.config.dto.DTOAppConfig.DTOTab
import com.tencent.mmkv.MMKV

/**
 * What the main screen's bottom bar holds in this build, and whether the start-up permission requests run.
 */
interface BottomNavStrategy {
    fun getItemList(): List<BottomNavItem>?

    fun needRequestPermission(): Boolean

    companion object {
        /**
         * Several types share one title; for example, weather and rl_weather both show
         * main_tab_weather. A type missing from this table is dropped from the bar.
         */
        private val TITLES = mapOf(
            DTOTab.TAB_WEATHER to R.string.main_tab_weather,
            DTOTab.TAB_RL_WEATHER to R.string.main_tab_weather,
            DTOTab.TAB_FIFTEEN to R.string.main_tab_fifteen,
            DTOTab.TAB_FORTY to R.string.main_tab_forty,
            DTOTab.TAB_CALENDAR to R.string.main_tab_calendar,
            DTOTab.TAB_RL_CALENDAR to R.string.main_tab_calendar,
            DTOTab.TAB_ALMANAC to R.string.main_tab_almanac,
            DTOTab.TAB_RL_ALMANAC to R.string.main_tab_almanac,
            DTOTab.TAB_PRAY to R.string.main_tab_pray,
            DTOTab.TAB_CONSTELLATION to R.string.main_tab_constellation,
            DTOTab.TAB_AQI to R.string.main_tab_aqi,
            DTOTab.TAB_CHOOSE_DAY to R.string.main_tab_choose_day,
            DTOTab.TAB_MY to R.string.main_tab_my,
            DTOTab.TAB_RL_MY to R.string.main_tab_my,
        )

        /**
         * The tabs of the app config (AppInfoHolder, else the cached MMKV "cache_key_app_config"), in its order,
         * less the types the app does not know; [defaults] when no config lists any.
         */
        @JvmStatic
        fun itemsFromConfig(defaults: List<String>): List<BottomNavItem> {
            // The cache is read only while nothing is held, so a server config already in
            // AppInfoHolder wins over the cached copy.
            if (AppInfoHolder.appConfig == null) {
                val json = try {
                    MMKV.defaultMMKV().decodeString("cache_key_app_config", null)
                } catch (e: Exception) {
                    // A failing MMKV read counts as no cache.
                    e.printStackTrace()
                    null
                }
                if (!json.isNullOrEmpty()) {
                    // Unreadable JSON makes JsonUtil return null, so appConfig stays null.
                    AppInfoHolder.appConfig = JsonUtil.fromJson(json, DTOAppConfig::class.java)
                }
            }
            // Tabs with a null type or with a type missing from TITLES are skipped, and the
            // config's order is kept.
            val items = AppInfoHolder.appConfig?.tab.orEmpty().mapNotNull { tab ->
                val type = tab.type ?: return@mapNotNull null
                TITLES[type]?.let { BottomNavItem(type, it) }
            }
            // getValue throws for a default missing from TITLES, so every default needs a title.
            // For example, a config that lists only unknown types yields the defaults.
            return items.ifEmpty { defaults.map { BottomNavItem(it, TITLES.getValue(it)) } }
        }
    }
}
