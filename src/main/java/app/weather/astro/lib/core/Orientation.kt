package app.weather.astro.lib.core

/** Where a body stands in the sky: azimuth from north through east, and altitude above the horizon, in degrees. */
data class Orientation(val azimuth: Double, val altitude: Double)
