/*
 * Binds the hourly chart card: the model's weatherHours go to the chart view, and the scroll
 * view's horizontal offset is passed on to the chart as it scrolls.
 */
package weather.tab.holder

import app.core.weather.databinding.HourChartBinding
import app.weather.tab.holder.BaseTabHolder
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

/**
 * 24小时预报：逐小时曲线，从当前小时起
 */
class HoursHolder(private val binding: HourChartBinding) : BaseTabHolder(binding.root) {

    init {
        // Registered once per holder, so the chart keeps following the scroll across rebinds.
        binding.scrollView.setOnScrollChangedListener { x, _ ->
            binding.hourChart.setParentScrollX(x)
        }
    }

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        binding.hourChart.setHourData(item?.dtoWeather?.weatherHours)
    }
}
