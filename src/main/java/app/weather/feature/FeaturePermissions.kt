package app.weather.feature

import com.google.gson.Gson
import com.lanberia.library_weather.config.dto.DTOAppConfig
import com.tencent.mmkv.MMKV

/**
 * A feature is on only when the server config (cached as MMKV "cache_key_app_config") has its
 * switch at 1; with no config cached every feature is off.
 */
object FeaturePermissions {

    @JvmStatic
    fun isEnabled(key: FeatureKey): Boolean {
        var config: DTOAppConfig? = null
        try {
            val json = MMKV.defaultMMKV().decodeString("cache_key_app_config", null)
            if (!json.isNullOrEmpty()) {
                config = Gson().fromJson(json, DTOAppConfig::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val switch = config?.switchConfig ?: return false
        val flag = when (key) {
            FeatureKey.USER -> switch.userSwitch
            FeatureKey.PRAY -> switch.praySwitch
            FeatureKey.PRAY_FO -> switch.prayFoSwitch
            FeatureKey.COMPASS -> switch.compassSwitch
            FeatureKey.DREAM -> switch.dreamSwitch
        }
        return flag == 1
    }

    @JvmStatic
    fun isAllowed(key: FeatureKey): Boolean = isEnabled(key)
}
