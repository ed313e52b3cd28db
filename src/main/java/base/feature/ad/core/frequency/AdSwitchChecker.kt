package base.feature.ad.core.frequency

import app.ad.config.AdConfigManager

/**
 * An ad place is switched off when the ad config does not list it.
 */
object AdSwitchChecker {
    @JvmStatic
    fun isDisabled(placeId: String): Boolean = AdConfigManager.getAdPlace(placeId) == null
}
