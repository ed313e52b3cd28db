package app.weather.astro.lib.core

/**
 * The moon's phase: [value] 0..1 (0 new, 0.25 first quarter, 0.5 full, 0.75 last quarter) and its name among
 * eight.
 */
class MoonPhaseInfo(val value: Double, val phase: Phase) {

    enum class Phase { NEW_MOON, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS, FULL_MOON, WANING_GIBBOUS, LAST_QUARTER, WANING_CRESCENT }
}
