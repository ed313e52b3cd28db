/*
 * Shows the forty-day card by wrapping the model's weatherForty in a FortyItem and handing it to a
 * FortyRainHolder built on the same binding, which does all the drawing.
 */
package weather.tab.holder

import app.weather.databinding.RainBinding
import app.weather.forty.ui.FortyItem
import app.weather.forty.ui.ad.FortyRainHolder
import app.weather.tab.holder.BaseTabHolder
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

/**
 * 40日趋势卡片：与40日页的降水曲线同一行
 */
class FortyCardHolder(binding: RainBinding) : BaseTabHolder(binding.root) {
    private val rainHolder = FortyRainHolder(binding)

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        rainHolder.bind(FortyItem(item?.dtoWeather?.weatherForty, 1003), position)
    }
}
