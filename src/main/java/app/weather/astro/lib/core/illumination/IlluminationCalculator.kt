package app.weather.astro.lib.core.illumination

import app.weather.astro.lib.core.Astro
import app.weather.astro.lib.core.CelestialBody
import app.weather.astro.lib.core.GeoPoint
import java.util.Calendar

object IlluminationCalculator {

    /** How much of the moon's disc is lit: [fraction] 0..1. */
    class Illumination(val fraction: Double, val phase: Double)

    /** The lit part of [body] at [calendar] (the sun is always wholly lit). */
    @JvmStatic
    fun calculate(body: CelestialBody, calendar: Calendar, geo: GeoPoint): Illumination {
        if (body == CelestialBody.SUN) return Illumination(1.0, 0.5)
        val values = Astro.moonIllumination(calendar)
        return Illumination(values[0], values[1])
    }
}
