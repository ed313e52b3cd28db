package com.app.weather.ad

import app.ad.AdManager

/** The almanac pages' shared [AdManager], made on first use. */
object AdHelper {
    @JvmField
    var adManager: AdManager? = null
}
