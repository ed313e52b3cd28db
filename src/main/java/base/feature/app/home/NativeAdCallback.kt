package base.feature.app.home

import app.ad.callback.AdShowListener

/**
 * The tab-switch template ad: nothing to do on show, close or failure.
 */
class NativeAdCallback : AdShowListener {
    override fun onAdShow() {
    }

    override fun onAdDismiss() {
    }

    override fun onAdError(code: Int, message: String?) {
    }
}
