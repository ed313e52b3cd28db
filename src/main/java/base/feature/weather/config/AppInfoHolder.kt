package base.feature.weather.config

import com.lanberia.library_weather.config.dto.DTOAppConfig

/**
 * The server's app config (tabs, feature switches, notification guide limits) once read; null until someone
 * reads it (the cache is MMKV "cache_key_app_config").
 */
object AppInfoHolder {
    @JvmStatic
    var appConfig: DTOAppConfig? = null
}
