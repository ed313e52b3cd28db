/*
 * Shows the moon for one place and moment: city, date, phase name, lit share, and moonrise and
 * moonset. onCreate reads the place and time from the intent and works out the phase and
 * illumination on the device. It registers a listener on MoonRiseSetView before calling its
 * setData, because setData reports rise and set through that listener. The listener writes both
 * times, adding a day badge when a time falls on the day before or the day after.
 */
package com.lanberia.library_weather.weather.moon

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.sdkinit.StateSavingActivity
import app.weather.astro.lib.core.CelestialBody
import app.weather.astro.lib.core.GeoPoint
import app.weather.astro.lib.core.MoonPhaseInfo
import app.weather.astro.lib.core.calc.MoonPhaseCalculator
import app.weather.astro.lib.core.illumination.IlluminationCalculator
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.moon.widget.MoonRiseSetView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The moon for a city and a time (extras "arg_city_name", "arg_is_location", "arg_latitude", "arg_longitude",
 * "arg_calendar"): its phase, lit share, and moonrise and moonset, all worked out on the device.
 */
class MoonActivity : StateSavingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moon)
        val cityName = intent.getStringExtra("arg_city_name") ?: ""
        val isLocation = intent.getBooleanExtra("arg_is_location", false)
        // Missing coordinates default to latitude 0.0, longitude 0.0.
        val geo = GeoPoint(intent.getDoubleExtra("arg_latitude", 0.0), intent.getDoubleExtra("arg_longitude", 0.0))
        // Without a calendar extra the current time is used.
        val calendar = intent.getSerializableExtra("arg_calendar") as Calendar? ?: Calendar.getInstance()

        findViewById<View>(R.id.tv_moon_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_moon_city).text = cityName
        findViewById<View>(R.id.img_moon_location).visibility = if (isLocation) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_moon_date).text =
            SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(calendar.time)

        // The name is picked by the enum's ordinal, so PHASE_NAMES must list one name per phase in
        // the enum's order; the cast expects the calculator to return a MoonPhaseInfo.
        val phase = MoonPhaseCalculator.calculatePhase(CelestialBody.MOON, geo, calendar, true) as MoonPhaseInfo
        findViewById<TextView>(R.id.tv_moon_phase).text = PHASE_NAMES[phase.phase.ordinal]
        // The fraction is scaled to a percent with two decimals and a literal %, so 0.4567 shows
        // as 受照占比45.67%.
        val fraction = IlluminationCalculator.calculate(CelestialBody.MOON, calendar, geo).fraction
        findViewById<TextView>(R.id.tv_moon_illumination).text =
            String.format(Locale.CHINA, "受照占比%.2f%%", fraction * 100)

        val time = SimpleDateFormat("HH:mm", Locale.CHINA)
        val riseText = findViewById<TextView>(R.id.tv_moon_rise)
        val setText = findViewById<TextView>(R.id.tv_moon_set)
        val riseSetView = findViewById<MoonRiseSetView>(R.id.rise_set_view)
        riseSetView.setOnRiseSetChangedListener(object : MoonRiseSetView.OnRiseSetChangedListener {
            override fun onRise(calendar: Calendar?, dayEnum: MoonRiseSetView.DayEnum) {
                // A null time shows --:--; a rise found on the day before at 23:10 shows as 月出
                // 23:10 (-1).
                riseText.text = "月出 " + (calendar?.let { time.format(it.time) + badge(dayEnum) } ?: "--:--")
            }

            override fun onSet(calendar: Calendar?, dayEnum: MoonRiseSetView.DayEnum) {
                setText.text = "月落 " + (calendar?.let { time.format(it.time) + badge(dayEnum) } ?: "--:--")
            }
        })
        riseSetView.setData(calendar, geo)
    }

    /**
     * TODAY gets no badge; only the neighbouring days get -1 or +1.
     */
    private fun badge(day: MoonRiseSetView.DayEnum) = when (day) {
        MoonRiseSetView.DayEnum.YESTERDAY -> " (-1)"
        MoonRiseSetView.DayEnum.TOMORROW -> " (+1)"
        else -> ""
    }

    companion object {
        /**
         * Eight names, indexed by the phase ordinal.
         */
        val PHASE_NAMES = arrayOf("新月", "娥眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月")
    }
}
