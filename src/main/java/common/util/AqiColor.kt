package common.util

import app.weather.icon.WeatherIcons

/** The colour of this AQI's band. */
fun Double.aqiColor(): Int = WeatherIcons.aqiColorOf(this)
