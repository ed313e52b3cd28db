/*
 * Binds a saved city row in the side menu and opens that city when tapped outside edit mode. bind
 * reads the area from the CityItem, toggles the location and alert marks, swaps the delete and
 * arrow controls by editMode, and fills the weather from WeatherCache, keyed by full area name.
 * MenuAdapter copies editMode in before each bind, so both display and click behaviour depend on
 * it.
 */
package app.weather.city

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.lanberia.library_weather.R
import app.sdkinit.SdkInitApplication
import app.weather.city.repository.AreaRepository
import app.core.weather.module.city.cache.WeatherCache
import app.weather.icon.WeatherIcons
import app.router.AppRouter
import app.router.city.DefaultCityRouter
import app.core.weather.databinding.CityWeatherBinding

class CityWeatherHolder(@JvmField val binding: CityWeatherBinding) : CityBaseHolder(binding.root) {

    init {
        // A TextView with marquee ellipsizing only scrolls while selected, so this lets long area
        // names scroll.
        binding.tvAreaName.isSelected = true
    }

    override fun bind(data: CityItem?, position: Int) {
        val cityItem = data
        if (cityItem != null) {
            val areaInfoEntity = cityItem.area
            if (areaInfoEntity != null) {

                if (areaInfoEntity.isLocationCity) {
                    binding.ivLocation.visibility = View.VISIBLE
                } else {
                    binding.ivLocation.visibility = View.GONE
                }

                // The default city is highlighted only in edit mode; every other case resets to
                // transparent, so a recycled row drops an old highlight.
                if (areaInfoEntity.isDefaultCity && editMode) {
                    itemView.setBackgroundColor(
                        SdkInitApplication.instance?.let {
                            ContextCompat.getColor(it, R.color.base_black_line)
                        } ?: 0
                    )
                } else {
                    itemView.setBackgroundColor(
                        SdkInitApplication.instance?.let {
                            ContextCompat.getColor(it, R.color.transparent)
                        } ?: 0
                    )
                }
                binding.tvAreaName.text = areaInfoEntity.areaName

                // Edit mode replaces the arrow with the delete icon and shows the set-as-alert
                // button.
                if (editMode) {
                    binding.ivEditDelete.visibility = View.VISIBLE
                    binding.ivEditArrow.visibility = View.GONE
                    binding.tvSetAsAlert.visibility = View.VISIBLE
                } else {
                    binding.ivEditDelete.visibility = View.GONE
                    binding.ivEditArrow.visibility = View.VISIBLE
                    binding.tvSetAsAlert.visibility = View.GONE
                }

                // For the default city the button reads as already set and is dimmed to 0.6 alpha;
                // other cities get full opacity and no alert mark.
                if (areaInfoEntity.isDefaultCity) {
                    binding.tvSetAsAlert.alpha = 0.6f
                    binding.tvSetAsAlert.text = "已为提醒城市"
                    binding.ivAlertMark.visibility = View.VISIBLE
                } else {
                    binding.tvSetAsAlert.alpha = 1.0f
                    binding.tvSetAsAlert.text = "设为提醒城市"
                    binding.ivAlertMark.visibility = View.GONE
                }

                // 天气图标与温度范围
                val fullName = areaInfoEntity.areaFullName
                // A null or empty full name skips the cache lookup entirely and is treated as no
                // weather.
                val weather = if (fullName.isNullOrEmpty()) {
                    null
                } else {
                    WeatherCache.weatherMap[fullName]
                }
                // Without cached weather, the icon and temperature are cleared.
                if (weather != null) {
                    binding.ivWeather.setImageResource(WeatherIcons.getIcon(weather.weatherCode))
                    // toInt truncates toward zero: a low of 12.7 and a high of 20.3 show as
                    // 12~20°, and -3.6 shows as -3.
                    binding.tvTemperature.text =
                        "${weather.tempLow.toInt()}~${weather.tempHigh.toInt()}°"
                } else {
                    binding.ivWeather.setImageDrawable(null)
                    binding.tvTemperature.text = ""
                }

                // Delete and alert clicks are registered with this item and position, even while
                // those controls are hidden.
                setClickListener(binding.ivEditDelete, cityItem, position)
                setClickListener(binding.tvSetAsAlert, cityItem, position)
            }
        }
    }

    override fun onItemClick(data: CityItem?, position: Int) {
        val cityItem = data
        // In edit mode a tap does nothing, so a row cannot be opened while the list is being
        // edited.
        if (!editMode) {
            // The selection is stored before the city screen opens; when no router is configured,
            // a new DefaultCityRouter is used.
            AreaRepository.selectCity(cityItem?.area)
            (AppRouter.cityRouter ?: DefaultCityRouter()).open(itemView.context)

            // The fade and slide transition applies only when the row's context is an Activity.
            if (itemView.context is Activity) {
                (itemView.context as Activity).overridePendingTransition(
                    android.R.anim.fade_in, R.anim.activity_slide_out_left
                )
            }
        }
    }

}
