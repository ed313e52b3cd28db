/*
 * Binds the summary row of a fifteen-day entry. It shows the low~high temperature, the icon looked
 * up from the weather code and the weather text. It then fills a two-column grid through
 * FifteenHeaderDescAdapter with six cells: feels-like, humidity, pressure, wind, ultraviolet and
 * visibility. If the model or its weather is null, nothing is written, and a recycled row keeps
 * its previous contents. Unlike the detail row, it sets no item click listener.
 */
package weather.fifteen.holder

import androidx.recyclerview.widget.GridLayoutManager
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import app.weather.icon.WeatherIcons
import app.core.weather.databinding.FifteenWeatherBinding
import weather.fifteen.adapter.FifteenHeaderDescAdapter

class FifteenWeatherViewHolder(val binding: FifteenWeatherBinding) :
    FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {

    private val adapter = FifteenHeaderDescAdapter()

    /**
     * The grid adapter and layout manager are set once, when the holder is created; each bind only
     * replaces the items.
     */
    init {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = GridLayoutManager(itemView.context, 2)
    }

    override fun bind(t: FifteenPageAdapter.BaseFifteenWeatherModel?, position: Int) {
        t?.dtoFifteenWeather?.weather?.let { weather ->
            val min = weather.tempLow.toInt()
            val max = weather.tempHigh.toInt()
            // The text reads low~high with a degree sign, for example 3~12°.
            binding.temperature.text = "$min~$max°"
            binding.weatherIcon.setImageResource(WeatherIcons.getWeatherIconRes(weather.weatherCode))
            binding.weatherText.text = weather.weatherText
            // The first four cells match the detail row, followed by ultraviolet and visibility in
            // kilometres. For example, humidity 0.4 shows as 40%, and pressure 100800 shows as
            // 1008hPa.
            val items = arrayListOf(
                FifteenHeaderDescAdapter.HeaderDescItem(
                    R.mipmap.ic_fifteen_somatosensory,
                    "体感",
                    weather.somatosensory
                ),
                FifteenHeaderDescAdapter.HeaderDescItem(
                    R.mipmap.ic_fifteen_humidity,
                    "湿度",
                    "${(weather.humidity * 100).toInt()}%",
                ),
                FifteenHeaderDescAdapter.HeaderDescItem(
                    R.mipmap.ic_fifteen_air_pressure,
                    "气压",
                    "${(weather.airPressure / 100f).toInt()}hPa",
                ),
                FifteenHeaderDescAdapter.HeaderDescItem(
                    R.mipmap.ic_fifteen_wind_direction,
                    "${weather.windDirection}风",
                    weather.windSpeed.toString(),
                ),
                FifteenHeaderDescAdapter.HeaderDescItem(
                    R.mipmap.ic_fifteen_ultraviolet,
                    "紫外线",
                    weather.ultraviolet,
                ),
                FifteenHeaderDescAdapter.HeaderDescItem(
                    R.mipmap.ic_fifteen_visibility,
                    "能见度",
                    "${weather.visibility}公里",
                )
            )
            adapter.setItems(items)
        }
    }
}
