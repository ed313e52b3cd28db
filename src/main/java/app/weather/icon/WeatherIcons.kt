package app.weather.icon

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.Utils
import com.lanberia.library_weather.R

/**
 * Weather pictures by weather code (0/1 clear, 3/4 cloudy, 5 overcast, 9-12 rain, 15-18 snow, 19/20 dust and sand,
 * 22 fog, 24 wind, 25-27 haze), the AQI chip's background, and the screen width the lists size their cells by.
 */
object WeatherIcons {

    @JvmStatic
    fun getIcon(code: Int): Int = when (code) {
        0, 1 -> R.mipmap.ic_weather_clear
        3, 4 -> R.mipmap.ic_weather_cloudy
        5 -> R.mipmap.ic_weather_overcast
        in 9..12 -> R.mipmap.ic_weather_rain
        in 15..18 -> R.mipmap.ic_weather_snow
        19, 20 -> R.mipmap.ic_weather_dust
        22 -> R.mipmap.ic_weather_fog
        24 -> R.mipmap.ic_weather_wind
        in 25..27 -> R.mipmap.ic_weather_haze
        else -> R.mipmap.ic_weather_clear
    }

    @JvmStatic
    fun getIconRes(code: Int): Int = getIcon(code)

    @JvmStatic
    fun getWeatherIconRes(code: Int): Int = getIcon(code)

    @JvmStatic
    fun getIconResource(code: Int): Int = getIcon(code)

    @JvmStatic
    fun getWeatherIcon(code: Int): Int = getIcon(code)

    /** The header animation (assets/weather/NAME.json) of a weather code by day or night, shown on [view]. */
    @JvmStatic
    fun loadWeatherAnimation(view: LottieAnimationView?, code: Int, isNight: Boolean) {
        view ?: return
        val name = when (code) {
            0, 1 -> "clear"
            3, 4, 5 -> "cloudy"
            in 9..12 -> "rain"
            in 15..18 -> "snow"
            else -> "clear"
        }
        try {
            view.setAnimation("weather/${name}_${if (isNight) "night" else "day"}.json")
            view.repeatCount = -1
            view.playAnimation()
            view.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels

    /** A rounded chip in the colour of the AQI band. */
    @JvmStatic
    fun getAqiBackground(aqi: Double): Drawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = 4 * Utils.getApp().resources.displayMetrics.density
        drawable.setColor(aqiColorOf(aqi))
        return drawable
    }

    /** The colour of an AQI band: 0-50, 51-100, 101-150, 151-200, 201-300, above. */
    @JvmStatic
    fun aqiColorOf(aqi: Double): Int = ContextCompat.getColor(
        Utils.getApp(), when {
            aqi < 0 -> R.color.aqi_level_0
            aqi <= 50 -> R.color.aqi_level_1
            aqi <= 100 -> R.color.aqi_level_2
            aqi <= 150 -> R.color.aqi_level_3
            aqi <= 200 -> R.color.aqi_level_4
            aqi <= 300 -> R.color.aqi_level_5
            else -> R.color.aqi_level_6
        }
    )
}
