package app.weather.astro.lib.core.calc

import app.weather.astro.lib.core.Astro
import app.weather.astro.lib.core.CelestialBody
import app.weather.astro.lib.core.GeoPoint
import app.weather.astro.lib.core.MoonPhaseInfo
import java.util.Calendar
import kotlin.math.floor

object MoonPhaseCalculator {

    /**
     * The moon's phase at [calendar]: the nearest of the eight named phases (each an eighth of the cycle, the
     * quarters in the middle of theirs). [body] and [geo] do not change it; [precise] keeps the exact value.
     */
    @JvmStatic
    fun calculatePhase(body: CelestialBody, geo: GeoPoint, calendar: Calendar, precise: Boolean): Any {
        val value = Astro.moonIllumination(calendar)[1]
        val index = floor(value * 8 + 0.5).toInt() % 8
        val shown = if (precise) value else index / 8.0
        return MoonPhaseInfo(shown, MoonPhaseInfo.Phase.values()[index])
    }
}
