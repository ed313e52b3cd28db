/*
 * Ad callbacks for AdHolder: the ad card is shown when an ad displays and hidden when it is
 * dismissed.
 */
package app.weather.aqi.holder

import android.view.View
import app.ad.callback.AdShowListener

/**
 * 广告监听回调
 *
 */
class AdListener(private val holder: AdHolder) : AdShowListener {
    override fun onAdShow() {
        holder.binding.cardAd.visibility = View.VISIBLE
    }

    override fun onAdError(code: Int, msg: String?) {

    }

    override fun onAdDismiss() {
        holder.binding.cardAd.visibility = View.GONE
    }
}
