/*
 * Fills the current-conditions card from the model's weatherRealTime, turning numbers into text
 * and choosing the AQI badge background from the AQI value.
 */
package weather.tab.holder

import android.view.View
import android.widget.TextView
import app.weather.icon.WeatherIcons
import app.weather.tab.holder.BaseTabHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

/**
 * 实况：温度、天气、空气质量、风、湿度、发布时间
 */
class NowHolder(view: View) : BaseTabHolder(view) {
    private val temp: TextView = view.findViewById(R.id.tv_now_temp)
    private val text: TextView = view.findViewById(R.id.tv_now_text)
    private val aqi: TextView = view.findViewById(R.id.tv_now_aqi)
    private val wind: TextView = view.findViewById(R.id.tv_now_wind)
    private val humidity: TextView = view.findViewById(R.id.tv_now_humidity)
    private val update: TextView = view.findViewById(R.id.tv_now_update)

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        // Returning early leaves whatever a previous bind put in these views.
        val now = item?.dtoWeather?.weatherRealTime ?: return
        temp.text = "${now.temperature.toInt()}°"
        text.text = now.weatherText
        // A null aqiText still leaves the space, so an AQI of 42 shows as " 42".
        aqi.text = "${now.aqiText ?: ""} ${now.aqi.toInt()}"
        aqi.background = WeatherIcons.getAqiBackground(now.aqi)
        wind.text = "${now.windDirection ?: ""}风 ${now.windLevel ?: ""}"
        // humidity is multiplied by 100 and truncated, so 0.634 shows as 湿度63%.
        humidity.text = "湿度${(now.humidity * 100).toInt()}%"
        // A null or empty time shows nothing, rather than the 发布 suffix alone.
        update.text = if (now.updateTime.isNullOrEmpty()) "" else "${now.updateTime}发布"
    }
}
