package base.feature.task.schedule

import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import base.feature.weather.config.AppInfoHolder
import base.util.JsonUtil
import com.lanberia.library_weather.config.dto.DTOAppConfig
import com.tencent.mmkv.MMKV

/**
 * The main screen's start-up task runner: it fetches the server's app config (tabs, feature switches, notification
 * guide limits), which the bottom bar, FeaturePermissions and the notification guide read from AppInfoHolder or from
 * its cache, MMKV "cache_key_app_config".
 */
class TaskScheduler private constructor() {

    fun start() {
        WeatherApi.instance.getAppConfig().enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                val config = data as? DTOAppConfig ?: return
                AppInfoHolder.appConfig = config
                MMKV.defaultMMKV().encode("cache_key_app_config", JsonUtil.toJson(config))
            }
        })
    }

    companion object {
        private val instance = TaskScheduler()

        @JvmStatic
        fun getInstance(): TaskScheduler = instance
    }
}
