package com.lanberia.library_weather.weather.tab.adapter.model

import com.lanberia.library_weather.weather.tab.dto.DTOWeather

/**
 * One row of a city's weather page: its kind ([viewType]) and the weather it shows, or the ad place it holds.
 */
class BaseWeatherTabModel {

    @JvmField
    var viewType: Int = 0

    @JvmField
    var dtoWeather: DTOWeather? = null

    @JvmField
    var placeId: String? = null

    constructor(viewType: Int, dtoWeather: DTOWeather?) {
        this.viewType = viewType
        this.dtoWeather = dtoWeather
    }

    constructor(viewType: Int, placeId: String?) {
        this.viewType = viewType
        this.placeId = placeId
    }
}
