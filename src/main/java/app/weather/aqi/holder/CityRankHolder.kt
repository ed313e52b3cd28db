/*
 * Shows the best and worst city from the AQI ranking and opens the ranking screen on click,
 * passing along the current rank.
 */
package app.weather.aqi.holder

import android.app.Activity
import android.content.Intent
import app.weather.databinding.ViewHolderAqiCityRankBinding
import com.lanberia.library_weather.weather.aqi.AqiCityRankActivity
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import weather.aqi.adapter.BaseAqiHolder

/**
 * 城市排名
 *
 */
class CityRankHolder(var binding: ViewHolderAqiCityRankBinding) : BaseAqiHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        val model = item as AqiTabModel?
        val rank = model?.dtoAqi?.cityRank
        if (rank != null) {
            // 较好城市
            val cityBest = rank.cityBest
            // Each side is filled only when present; a null side leaves whatever text the recycled
            // view last held.
            if (cityBest != null) {
                binding.bestCityName.text = cityBest.city
                // For example, aqiText "Good" with aqi 42 shows as "Good 42".
                binding.bestCityAqi.text = "${cityBest.aqiText} ${cityBest.aqi}"
            }
            // 较差城市
            val cityBad = rank.cityBad
            if (cityBad != null) {
                binding.badCityName.text = cityBad.city
                binding.badCityAqi.text = "${cityBad.aqiText} ${cityBad.aqi}"
            }
            binding.cityRank.text = "看我的城市排第几？"
        }
    }

    override fun onItemClick(item: Any?, position: Int) {
        val model = item as AqiTabModel?
        val ranking = model?.dtoAqi?.cityRank?.rankingNow ?: 0
        itemView.context?.run {
            startActivity(Intent(this, AqiCityRankActivity::class.java).apply {
                putExtra("arg_rank", ranking)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in its own
                // task.
                if (this@run !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }
}
