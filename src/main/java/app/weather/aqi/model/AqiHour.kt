package app.weather.aqi.model

/**
 * One hour of the AQI hour strip: its value and band, its hour and day, and the day's kind (1 today, 2 past).
 */
class AqiHour {
    var aqi: Double = 0.0
    var aqiText: String? = null
    var dateHour: String? = null
    var dateMonth: String? = null
    var type: Int = 0
}
