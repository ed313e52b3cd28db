package app.ad.network

import app.lib.weather.api.WeatherApi

/** Hands out the app's one Retrofit service ([WeatherApi.instance]) as `instance().api()`. */
class ApiHolder private constructor() {

    fun api(): WeatherApi = WeatherApi.instance

    companion object {
        private val holder = ApiHolder()

        @JvmStatic
        fun instance(): ApiHolder = holder
    }
}
