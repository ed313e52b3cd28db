package base.feature.weather.api

import app.lib.weather.api.WeatherApi

/** Hands out the app's one Retrofit service ([WeatherApi.instance]). */
object WeatherApiHolder {
    @JvmStatic
    fun getService(): WeatherApi = WeatherApi.instance
}
