/*
 * Treats an ad place as switched off when the ad config lacks it.
 */
package base.feature.ad.core.frequency

import app.ad.config.AdConfigManager

/**
 * 广告开关：广告配置中没有该广告位时视为关闭
 */
object AdSwitchChecker {

    fun isDisabled(placeId: String): Boolean = AdConfigManager.getAdPlace(placeId) == null
}
