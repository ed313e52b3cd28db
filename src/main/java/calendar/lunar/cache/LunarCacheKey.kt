/*
 * Value key for caching lunar lookups by year, month and day; two keys are equal only when all
 * three fields match, and equal keys give equal hash codes.
 */
package calendar.lunar.cache

class LunarCacheKey {
    var year: Int
    var month: Int
    var day: Int

    constructor(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (this::class != o?.let { it::class }) return false
        val cacheKey = o as LunarCacheKey?
        if (year != cacheKey!!.year) return false
        return if (month != cacheKey.month) false else day == cacheKey.day
    }

    override fun hashCode(): Int {
        // Each field is folded in with factor 31, e.g. (2024, 5, 3) gives (2024*31+5)*31+3.
        var result: Int = year
        result = 31 * result + month
        result = 31 * result + day
        return result
    }
}
