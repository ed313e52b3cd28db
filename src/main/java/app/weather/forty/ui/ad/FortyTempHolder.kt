/*
 * Binds a forty-day list row to its temperature curve by passing the item's forecast weather list
 * to the curve view.
 */
package app.weather.forty.ui.ad

import app.weather.databinding.FortyTempBinding
import app.weather.forty.ui.FortyBaseHolder
import app.weather.forty.ui.FortyItem

/**
 * 40日气温曲线：每天的最高、最低温
 */
class FortyTempHolder(var binding: FortyTempBinding) : FortyBaseHolder(binding.root) {

    override fun bind(o: Any?, position: Int) {
        // A null item leaves the curve as it was.
        val fortyItem = o as FortyItem? ?: return
        binding.tempCurveView.setData(fortyItem.forecast?.weatherList)
    }
}
