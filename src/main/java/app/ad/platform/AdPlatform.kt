package app.ad.platform

import android.app.Activity
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import com.lanberia.library.ad.config.dto.DTOAdConfig

/**
 * One ad platform (the config's `sdkType`): fills a place with its own place id ([DTOAdConfig.DTOAdSource.sdkPlaceId])
 * and reports show, dismiss and error to the listener.
 */
interface AdPlatform {
    /** A template / native ad into [AdViewState.container], sized by its paddingX / paddingY. */
    fun showTemplate(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?)

    /** The text / banner slot; a platform without banners fills it as a template. */
    fun showBanner(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        showTemplate(activity, source, state, listener)
    }

    /** A full-screen interstitial over [activity]. */
    fun showInterstitial(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?)

    fun resume() {}

    fun destroy() {}
}
