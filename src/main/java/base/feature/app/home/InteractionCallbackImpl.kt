package base.feature.app.home

import app.ad.callback.AdShowListener
import com.lanberia.jimiweather.home.MainActivity

/**
 * The tab-switch interstitial: it shows over the tab and needs nothing done after.
 */
class InteractionCallbackImpl(private val activity: MainActivity) : AdShowListener {
    override fun onAdShow() {
    }

    override fun onAdDismiss() {
    }

    override fun onAdError(code: Int, message: String?) {
    }
}
