package app.weather.astro.lib.core

/** A place on the earth, in degrees (north and east positive). */
data class GeoPoint(val latitude: Double, val longitude: Double)
