package app.core.weather.module.city.cache

import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather

/**
 * Today's weather of each city of the city menu, by full name (filled as the menu loads it).
 */
object WeatherCache {

    @JvmField
    val weatherMap: MutableMap<String, DTOWidgetAndNotificationWeather.DTODay> = HashMap()
}
