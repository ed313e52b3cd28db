package app.ad.platform

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ad.AdManager
import app.ad.AdViewState
import app.ad.callback.AdEventListener
import app.ad.callback.AdShowListener
import app.ads.mediation.InterstitialAdHelper
import app.ads.mediation.SplashAdHelper
import com.lanberia.library.ad.config.dto.DTOAdConfig

/**
 * GroMore / CSJ ("csj"): a slot with a container gets the GroMore splash ad of [SplashAdHelper] (loaded, then shown
 * in the container); an interstitial goes through [InterstitialAdHelper], which shows it once cached.
 */
class CsjPlatform : AdPlatform {

    private val splashHelpers = mutableListOf<SplashAdHelper>()
    private val interstitialHelpers = mutableListOf<InterstitialAdHelper>()

    override fun showTemplate(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null) {
            listener?.onAdError(AdManager.ERROR_NO_ACTIVITY, "页面已关闭")
            return
        }
        val helper = SplashAdHelper()
        helper.adUnitId = source.sdkPlaceId.orEmpty()
        helper.container = state.container
        splashHelpers.add(helper)
        helper.loadAd(fragmentActivity, object : AdEventListener {
            private var loaded = false

            // The helper reports a finished load as its first onAdShow; the ad is then shown in the container,
            // whose own show is the one told to the slot.
            override fun onAdShow() {
                if (!loaded) {
                    loaded = true
                    helper.showAd(fragmentActivity, this)
                } else {
                    listener?.onAdShow()
                }
            }

            override fun onAdClicked() {}

            override fun onAdDismiss() {
                listener?.onAdDismiss()
            }

            override fun onAdError(code: Int, message: String?) {
                listener?.onAdError(code, message)
            }
        })
    }

    override fun showInterstitial(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null) {
            listener?.onAdError(AdManager.ERROR_NO_ACTIVITY, "页面已关闭")
            return
        }
        val helper = InterstitialAdHelper()
        helper.adUnitId = source.sdkPlaceId.orEmpty()
        interstitialHelpers.add(helper)
        helper.loadAd(fragmentActivity, listener)
    }

    override fun destroy() {
        splashHelpers.forEach { it.destroy() }
        splashHelpers.clear()
        interstitialHelpers.forEach { it.destroy() }
        interstitialHelpers.clear()
    }
}
