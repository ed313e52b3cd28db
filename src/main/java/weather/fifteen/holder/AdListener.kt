/*
 * Shows the holder's ad layout when an ad is displayed and hides it (GONE) on dismiss; errors
 * leave it unchanged.
 */
package weather.fifteen.holder

import android.view.View
import app.ad.callback.AdShowListener

class AdListener(
    private val holder: AdViewHolder
) : AdShowListener {

    override fun onAdShow() {
        holder.binding.adLayout.visibility = View.VISIBLE
    }

    override fun onAdDismiss() {
        holder.binding.adLayout.visibility = View.GONE
    }

    override fun onAdError(code: Int, message: String?) {
    }

}
