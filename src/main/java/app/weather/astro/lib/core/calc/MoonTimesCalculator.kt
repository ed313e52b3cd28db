package app.weather.astro.lib.core.calc

import app.weather.astro.lib.core.Astro
import app.weather.astro.lib.core.CelestialBody
import app.weather.astro.lib.core.GeoPoint
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.sqrt

object MoonTimesCalculator {

    /** The moon's altitude (degrees) where it rises or sets, allowing for refraction and its parallax. */
    private const val HORIZON = 0.133

    /**
     * The moonrise and moonset within the day of [day] (local time), each null when there is none that day:
     * the altitude is sampled every hour and each crossing found by a parabola through three samples.
     */
    @JvmStatic
    fun times(day: Calendar, geo: GeoPoint): Array<Calendar?> {
        val start = day.clone() as Calendar
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        fun altitude(hours: Double): Double {
            val c = start.clone() as Calendar
            c.timeInMillis = start.timeInMillis + (hours * 3600000).toLong()
            return Astro.orientation(CelestialBody.MOON, c, geo).altitude - HORIZON
        }
        var rise: Double? = null
        var set: Double? = null
        var h0 = altitude(0.0)
        var i = 1
        while (i <= 24) {
            val h1 = altitude(i.toDouble())
            val h2 = altitude(i + 1.0)
            val a = (h0 + h2) / 2 - h1
            val b = (h2 - h0) / 2
            val xe = -b / (2 * a)
            val ye = (a * xe + b) * xe + h1
            val d = b * b - 4 * a * h1
            var roots = 0
            var x1 = 0.0
            var x2 = 0.0
            if (d >= 0) {
                val dx = sqrt(d) / (abs(a) * 2)
                x1 = xe - dx
                x2 = xe + dx
                if (abs(x1) <= 1) roots++
                if (abs(x2) <= 1) roots++
                if (x1 < -1) x1 = x2
            }
            if (roots == 1) {
                if (h0 < 0) rise = i + x1 else set = i + x1
            } else if (roots == 2) {
                rise = i + (if (ye < 0) x2 else x1)
                set = i + (if (ye < 0) x1 else x2)
            }
            if (rise != null && set != null) break
            h0 = h2
            i += 2
        }
        fun at(hours: Double?): Calendar? = hours?.takeIf { it < 24 }?.let {
            val c = start.clone() as Calendar
            c.timeInMillis = start.timeInMillis + (it * 3600000).toLong()
            c
        }
        return arrayOf(at(rise), at(set))
    }
}
