package app.weather.astro.lib.core

import java.util.Calendar
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Positions of the sun and the moon by the usual low-precision formulas (after Meeus, "Astronomical Algorithms"),
 * good to a fraction of a degree, enough for rise and set times to a few minutes.
 */
object Astro {

    private const val RAD = PI / 180
    private const val J2000 = 2451545.0
    private const val OBLIQUITY = RAD * 23.4397

    /** Right ascension, declination (radians) and distance (km). */
    class Equatorial(val ra: Double, val dec: Double, val dist: Double)

    /** Days since J2000.0 of an instant. */
    fun days(calendar: Calendar): Double = calendar.timeInMillis / 86400000.0 + 2440587.5 - J2000

    private fun rightAscension(l: Double, b: Double) = atan2(sin(l) * cos(OBLIQUITY) - tan(b) * sin(OBLIQUITY), cos(l))

    private fun declination(l: Double, b: Double) = asin(sin(b) * cos(OBLIQUITY) + cos(b) * sin(OBLIQUITY) * sin(l))

    fun sun(d: Double): Equatorial {
        val m = RAD * (357.5291 + 0.98560028 * d)
        val c = RAD * (1.9148 * sin(m) + 0.02 * sin(2 * m) + 0.0003 * sin(3 * m))
        val l = m + c + RAD * 102.9372 + PI
        return Equatorial(rightAscension(l, 0.0), declination(l, 0.0), 149598000.0)
    }

    fun moon(d: Double): Equatorial {
        val l0 = RAD * (218.316 + 13.176396 * d)
        val m = RAD * (134.963 + 13.064993 * d)
        val f = RAD * (93.272 + 13.229350 * d)
        val l = l0 + RAD * 6.289 * sin(m)
        val b = RAD * 5.128 * sin(f)
        return Equatorial(rightAscension(l, b), declination(l, b), 385001 - 20905 * cos(m))
    }

    /** Azimuth (from north, clockwise) and altitude, in degrees, of [body] seen from [geo] at [calendar]. */
    fun orientation(body: CelestialBody, calendar: Calendar, geo: GeoPoint): Orientation {
        val d = days(calendar)
        val eq = if (body == CelestialBody.SUN) sun(d) else moon(d)
        val phi = RAD * geo.latitude
        val h = RAD * (280.16 + 360.9856235 * d) + RAD * geo.longitude - eq.ra
        val az = atan2(sin(h), cos(h) * sin(phi) - tan(eq.dec) * cos(phi))
        val alt = asin(sin(phi) * sin(eq.dec) + cos(phi) * cos(eq.dec) * cos(h))
        return Orientation((az / RAD + 180 + 360) % 360, alt / RAD)
    }

    /**
     * The moon's lit fraction (0..1) and phase (0..1, 0 new, 0.5 full) at [calendar].
     */
    fun moonIllumination(calendar: Calendar): DoubleArray {
        val d = days(calendar)
        val s = sun(d)
        val m = moon(d)
        val phi = kotlin.math.acos(sin(s.dec) * sin(m.dec) + cos(s.dec) * cos(m.dec) * cos(s.ra - m.ra))
        val inc = atan2(s.dist * sin(phi), m.dist - s.dist * cos(phi))
        val angle = atan2(
            cos(s.dec) * sin(s.ra - m.ra),
            sin(s.dec) * cos(m.dec) - cos(s.dec) * sin(m.dec) * cos(s.ra - m.ra)
        )
        val fraction = (1 + cos(inc)) / 2
        val phase = 0.5 + 0.5 * inc * (if (angle < 0) -1 else 1) / PI
        return doubleArrayOf(fraction, phase)
    }
}
