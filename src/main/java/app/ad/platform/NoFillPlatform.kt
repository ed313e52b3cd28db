/*
 * A singleton platform that answers template and interstitial requests at once with onAdError. It
 * never uses the activity, source or state.
 */
package app.ad.platform

import android.app.Activity
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import com.lanberia.library.ad.config.dto.DTOAdConfig

/** A platform with no ad to give: every request answers no-fill. */
object NoFillPlatform : AdPlatform {
    /**
     * The error code for no-fill, which MimoPlatform also reports when a slot has no container.
     */
    const val ERROR_NO_FILL = -2

    override fun showTemplate(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        listener?.onAdError(ERROR_NO_FILL, "无广告数据")
    }

    override fun showInterstitial(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        listener?.onAdError(ERROR_NO_FILL, "无广告数据")
    }
}
