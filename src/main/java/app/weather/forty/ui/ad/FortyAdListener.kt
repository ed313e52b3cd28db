/*
 * Sets the ad card's visibility from ad callbacks: visible on show and gone on dismiss, while
 * errors leave it unchanged.
 */
package app.weather.forty.ui.ad

import android.view.View
import app.ad.callback.AdShowListener

class FortyAdListener(private val holder: FortyAdHolder) : AdShowListener {
    override fun onAdShow() {
        holder.binding.cardAd.visibility = View.VISIBLE
    }

    override fun onAdDismiss() {
        holder.binding.cardAd.visibility = View.GONE
    }

    override fun onAdError(code: Int, message: String?) {}

}
