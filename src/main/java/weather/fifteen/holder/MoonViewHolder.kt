/*
 * Shows the moon data for one day of the fifteen-day list and opens a moon detail screen when the
 * item is tapped. bindData turns the item's date string into the shared calendar field: the
 * current time if the date is today, otherwise 12:00. It then passes that calendar and the current
 * area's coordinates to the orientation, illumination and phase calculators and to the rise/set
 * view. That view reports rise and set times back through the listener registered in init.
 * onItemClick sends the same calendar field, so the detail screen opens at the instant set by this
 * holder's most recent bind.
 */
package weather.fifteen.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import com.lanberia.library_weather.weather.moon.MoonActivity
import com.lanberia.library_weather.weather.moon.widget.MoonRiseSetView
import app.weather.city.repository.AreaRepository
import app.databinding.MoonItemBinding
import app.weather.astro.lib.core.CelestialBody
import app.weather.astro.lib.core.GeoPoint
import app.weather.astro.lib.core.MoonPhaseInfo
import app.weather.astro.lib.core.calc.MoonPhaseCalculator
import app.weather.astro.lib.core.calc.SolarPositionCalculator
import app.weather.astro.lib.core.illumination.IlluminationCalculator
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 月亮
 */
class MoonViewHolder(val binding: MoonItemBinding) : FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {

    /**
     * Shared by bindData and onItemClick and reused when the holder is rebound. If the item has no
     * date or the date fails to parse, it keeps the previous item's time (or the creation time on
     * the first bind).
     */
    val calendar = Calendar.getInstance()

    init {
        // Writes the rise time as HH:mm with a day badge: "-1" if the rise falls on the previous
        // day, "+1" if on the next, hidden if on the same day. A null calendar leaves the label
        // and badge as they were.
        binding.riseSetView.setOnRiseSetChangedListener(object : MoonRiseSetView.OnRiseSetChangedListener{
            override fun onRise(calendar: Calendar?, dayEnum: MoonRiseSetView.DayEnum) {
                calendar?.let {
                    binding.riseTime.text = SimpleDateFormat("HH:mm").format(Date(it.timeInMillis))
                    when (dayEnum) {
                        MoonRiseSetView.DayEnum.YESTERDAY -> {
                            binding.riseOffset.visibility = View.VISIBLE
                            binding.riseOffset.text = "-1"
                        }
                        MoonRiseSetView.DayEnum.TODAY -> {
                            binding.riseOffset.visibility = View.GONE
                        }
                        MoonRiseSetView.DayEnum.TOMORROW -> {
                            binding.riseOffset.visibility = View.VISIBLE
                            binding.riseOffset.text = "+1"
                        }
                    }
                }
            }

            // Mirrors onRise for the set time label and its badge.
            override fun onSet(calendar: Calendar?, dayEnum: MoonRiseSetView.DayEnum) {
                calendar?.let {
                    binding.setTime.text = SimpleDateFormat("HH:mm").format(Date(it.timeInMillis))
                    when (dayEnum) {
                        MoonRiseSetView.DayEnum.YESTERDAY -> {
                            binding.setOffset.visibility = View.VISIBLE
                            binding.setOffset.text = "-1"
                        }
                        MoonRiseSetView.DayEnum.TODAY -> {
                            binding.setOffset.visibility = View.GONE
                        }
                        MoonRiseSetView.DayEnum.TOMORROW -> {
                            binding.setOffset.visibility = View.VISIBLE
                            binding.setOffset.text = "+1"
                        }
                    }
                }
            }
        })
    }

    /**
     * Throws ClassCastException if data is not a BaseFifteenWeatherModel; null is allowed. Without
     * a current area, nothing on the item is updated.
     */
    override fun bindData(data: Any?, position: Int) {
        data as FifteenPageAdapter.BaseFifteenWeatherModel?
        val areaEntity = AreaRepository.currentArea()
        areaEntity?.let {
            val geoPoint = GeoPoint(areaEntity.lat, areaEntity.lng)
            data?.let {
                it.dtoFifteenWeather?.weather?.dateTime?.let { dateTime ->
                    try {
                        // Parses only the leading date, so the calendar starts at local midnight.
                        // A ParseException is caught below, leaving the calendar unchanged.
                        val date = SimpleDateFormat("yyyy-MM-dd").parse(dateTime)
                        calendar.time = date!!
                        //获取当前时间
                        val currentCalendar = Calendar.getInstance()

                        // 检查选择的日期是否是今天
                        val isToday = (currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                                currentCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                                currentCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))

                        // For today, the time of day is copied from now. For any other day, only
                        // the hour is set, so minutes and seconds stay 0 from the parsed midnight,
                        // giving 12:00:00.
                        if (isToday) {
                            // 如果是今天，将时间设置为当前时间
                            calendar.set(Calendar.HOUR_OF_DAY, currentCalendar.get(Calendar.HOUR_OF_DAY))
                            calendar.set(Calendar.MINUTE, currentCalendar.get(Calendar.MINUTE))
                            calendar.set(Calendar.SECOND, currentCalendar.get(Calendar.SECOND))
                        } else {
                            calendar.set(Calendar.HOUR_OF_DAY, 12)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The orientation, illumination, phase and rise/set results all read this one
            // calendar, so they describe the same instant.
            val orientation = SolarPositionCalculator.computeOrientation(calendar, geoPoint)
            binding.orientationView.setOrientationAngles(orientation)

            val illumination = IlluminationCalculator.calculate(CelestialBody.MOON,calendar,geoPoint)
            val fraction = illumination.fraction
            // Infinite or NaN fractions are shown as literal words instead of being passed to
            // BigDecimal, whose constructor throws on them.
            val fractionText = if (fraction.isInfinite()) {
                "INFINITY"
            } else if (fraction.isNaN()) {
                "NaN"
            } else {
                // The lit share (0..1) in percent, two decimals, ties rounded down: 0.45 gives "45.00".
                BigDecimal(fraction * 100).setScale(2, BigDecimal.ROUND_HALF_DOWN).toString()
            }
            binding.illuminationText.text = "受照占比${fractionText}%"

            // An ordinal outside 0..7 matches no branch, so phaseText keeps the text from the item
            // this holder last showed.
            val moonPhaseInfo = MoonPhaseCalculator.calculatePhase(CelestialBody.MOON, geoPoint, calendar, true) as MoonPhaseInfo
            // 月相按从新月到残月的顺序排列
            when(moonPhaseInfo.phase.ordinal) {
                0 -> {
                    binding.phaseText.text = "新月"
                }
                1 -> {
                    binding.phaseText.text = "娥眉月"
                }
                2 -> {
                    binding.phaseText.text = "上弦月"
                }
                3 -> {
                    binding.phaseText.text = "盈凸月"
                }
                4 -> {
                    binding.phaseText.text = "满月"
                }
                5 -> {
                    binding.phaseText.text = "亏凸月"
                }
                6 -> {
                    binding.phaseText.text = "下弦月"
                }
                7 -> {
                    binding.phaseText.text = "残月"
                }
            }

            // The rise and set labels are not written here; they are written by the listener
            // registered in init.
            binding.riseSetView.setData(calendar, geoPoint)
        }
    }

    /**
     * 打开月亮详情
     */
    override fun onItemClick(data: Any?, position: Int) {
        data as FifteenPageAdapter.BaseFifteenWeatherModel?
        val areaEntity = AreaRepository.currentArea()
        areaEntity?.let {
            Calendar.getInstance()
            val context = itemView.context
            val cityName = areaEntity.areaName ?: ""
            // The flag is true only when locationCity equals exactly 1.
            val hasLocation = (areaEntity.locationCity == 1)

            val latitude = areaEntity.lat
            val longitude = areaEntity.lng
            context?.let {
                val i = Intent(it, MoonActivity::class.java)
                i.putExtra("arg_city_name", cityName)
                i.putExtra("arg_is_location", hasLocation)
                i.putExtra("arg_latitude", latitude)
                i.putExtra("arg_longitude", longitude)
                // Calendar is Serializable, so it is sent as a Serializable extra holding the time
                // chosen by the last bindData.
                i.putExtra("arg_calendar", calendar)
                // A context that is not an Activity has no task of its own, so starting an
                // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(i)
            }
        }
    }
}
