/*
 * Builds the daily forecast card from the model's weatherFifteens list. Each bind clears the
 * container, then inflates and fills one row per day, showing week, date, icon, weather text and
 * temperature range.
 */
package weather.tab.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.icon.WeatherIcons
import app.weather.tab.holder.BaseTabHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

/**
 * 15日预报：每天一行（星期、日期、天气、低~高温）
 */
class DaysHolder(view: View) : BaseTabHolder(view) {
    private val days: LinearLayout = view.findViewById(R.id.linear_days)

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        // The return comes before removeAllViews, so a null model, weather or list leaves the rows
        // from the previous bind on screen.
        val list = item?.dtoWeather?.weatherFifteens ?: return
        days.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        for (day in list) {
            // Inflating against the container with attachToRoot false gives the row the
            // container's layout params; addView below attaches it.
            val row = inflater.inflate(R.layout.view_holder_weather_day_item, days, false)
            row.findViewById<TextView>(R.id.tv_day_week).text = day.dateWeek
            // yyyy-MM-dd shown as MM/dd
            row.findViewById<TextView>(R.id.tv_day_date).text = day.dateTime?.takeIf { it.length >= 10 }?.substring(5)?.replace('-', '/')
            row.findViewById<ImageView>(R.id.img_day_weather).setImageResource(WeatherIcons.getIcon(day.weatherCode))
            row.findViewById<TextView>(R.id.tv_day_text).text = day.weatherText
            // toInt truncates toward zero, so a low of -2.7 and a high of 8.9 show as -2~8°.
            row.findViewById<TextView>(R.id.tv_day_temp).text = "${day.tempLow.toInt()}~${day.tempHigh.toInt()}°"
            days.addView(row)
        }
    }
}
