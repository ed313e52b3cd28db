package com.app.weather.ad

import app.ad.callback.AdShowListener

/** The almanac pages' interstitial listener: the pages do nothing on show, dismiss or error. */
class AdListener : AdShowListener {
    override fun onAdShow() {
    }

    override fun onAdDismiss() {
    }

    override fun onAdError(code: Int, message: String?) {
    }
}
