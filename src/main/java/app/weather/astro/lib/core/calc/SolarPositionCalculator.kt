package app.weather.astro.lib.core.calc

import app.weather.astro.lib.core.Astro
import app.weather.astro.lib.core.CelestialBody
import app.weather.astro.lib.core.GeoPoint
import app.weather.astro.lib.core.Orientation
import java.util.Calendar

object SolarPositionCalculator {

    /** Where the sun stands seen from [geo] at [calendar]. */
    @JvmStatic
    fun computeOrientation(calendar: Calendar, geo: GeoPoint): Orientation =
        Astro.orientation(CelestialBody.SUN, calendar, geo)
}
