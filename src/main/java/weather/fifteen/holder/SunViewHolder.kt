/*
 * Draws the sunrise–sunset arc and the two time labels for one fifteen-day item. If the item, its
 * weather data or its sun data is missing, the views are left unchanged.
 */
package weather.fifteen.holder

import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import app.databinding.SunItemBinding

/**
 * 日出日落
 */
class SunViewHolder(val binding: SunItemBinding) : FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {
    override fun bindData(data: Any?, position: Int) {
        data as FifteenPageAdapter.BaseFifteenWeatherModel?
        data?.let {
            val dto = it.dtoFifteenWeather ?: return
            val dtoSun = dto.sun ?: return
            val sunSet = dtoSun.sunSet
            // A null or empty time becomes "00:00" for the arc only; the text labels below get the
            // raw values, so a missing time shows as an empty label.
            val endTime = if (!sunSet.isNullOrEmpty()) {
                sunSet
            } else {
                "00:00"
            }
            val sunRise = dtoSun.sunRise
            val startTime = if (!sunRise.isNullOrEmpty()) {
                sunRise
            } else {
                "00:00"
            }
            binding.sunArcView.setTimes(endTime, startTime, true)

            binding.sunRiseText.text = dtoSun.sunRise
            binding.sunSetText.text = dtoSun.sunSet
        }
    }
}
