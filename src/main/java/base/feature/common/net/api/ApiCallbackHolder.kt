package base.feature.common.net.api

import app.lib.weather.api.WeatherApi

/** Hands out the app's one Retrofit service ([WeatherApi.instance]). */
object ApiCallbackHolder {
    @JvmStatic
    fun getService(): WeatherApi = WeatherApi.instance
}
