/*
 * Names the two bodies, sun or moon, that the calculators handle.
 */
package app.weather.astro.lib.core

enum class CelestialBody { SUN, MOON }
