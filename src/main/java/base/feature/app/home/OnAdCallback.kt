package base.feature.app.home

import app.ad.callback.AdShowListener
import com.lanberia.jimiweather.home.MainActivity

/**
 * The main screen's on-resume interstitial: marks it showing until it is closed or fails, so onResume does not
 * ask for another meanwhile.
 */
class OnAdCallback(private val activity: MainActivity) : AdShowListener {
    override fun onAdShow() {
        activity.isAdShowing = true
    }

    override fun onAdDismiss() {
        activity.isAdShowing = false
    }

    override fun onAdError(code: Int, message: String?) {
        activity.isAdShowing = false
    }
}
