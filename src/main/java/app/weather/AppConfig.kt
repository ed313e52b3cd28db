package app.weather

/**
 * Which build this is. The application id is com.jimi.cjbweather: the weather build (weather tab,
 * weather notification and widgets, location first), not the calendar-only build.
 */
object AppConfig {
    @JvmField
    val isWeatherApp: Boolean = true

    val is_weather_app: Boolean
        get() = isWeatherApp
}
