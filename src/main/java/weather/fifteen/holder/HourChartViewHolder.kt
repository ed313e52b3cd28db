package weather.fifteen.holder

import android.os.Handler
import android.os.Looper
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import app.suite.toolkit.core.util.WeatherIcons
import app.core.weather.databinding.HourChartBinding

class HourChartViewHolder(val binding: HourChartBinding) :
    FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {

    init {
        // Keeps the chart's drawing in step with the horizontal scroll offset.
        binding.scrollView.setOnScrollChangedListener { x, _ ->
            binding.hourChart.setParentScrollX(x)
        }
    }

    override fun bind(t: FifteenPageAdapter.BaseFifteenWeatherModel?, position: Int) {
        t?.dtoFifteenWeather?.weatherHours?.let { hours ->
            binding.hourChart.setHourData(hours)
            //寻找最近的一小时天气
            // 20dp in pixels; without usable resources a density of 3 is assumed
            val density = SdkInitApplication.application?.resources?.displayMetrics?.density
            val margin = if (density == null || density == 0f) 60.5f else density * 20.0f + 0.5f
            val chartLayoutWidth = WeatherIcons.getScreenWidth() - margin
            // Six hours span the visible width: 1019.5 / 6 gives about 169.9px each.
            val singleW = chartLayoutWidth / 6
            val lineW = singleW * hours.size
            for ((index, hour) in hours.withIndex()) {
                // Every type 1 hour posts a scroll; the last one posted wins.
                if (hour.type == 1) {
                    // percent * lineW equals index * singleW; index 3 gives about 509.7px.
                    val percent = index.toFloat() / hours.size
                    val targetX = percent * lineW
                    // Posted so the scroll runs after this bind returns.
                    Handler(Looper.getMainLooper()).post {
                        binding.scrollView.scrollTo(targetX.toInt(), 0)
                    }
                }
            }
        }
    }
}
