package com.lanberia.library_weather.weather.aqi.adapter

import com.lanberia.library_weather.weather.aqi.dto.DTOAqi

/**
 * One row of the air-quality page: its kind ([itemType]) and the city's air, or the ad place it holds.
 */
class AqiTabModel(
    @JvmField var itemType: Int?,
    @JvmField var dtoAqi: DTOAqi? = null,
    @JvmField var placeId: String? = null
)
