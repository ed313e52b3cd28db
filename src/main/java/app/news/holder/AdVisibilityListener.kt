/*
 * Shows or hides a news ad holder's parent layout as the ad reports itself shown or dismissed;
 * errors leave visibility unchanged.
 */
package app.news.holder

import android.view.View
import app.ad.callback.AdShowListener

/**
 * 广告监听
 */
class AdVisibilityListener(val holder: NewsAdViewHolder) : AdShowListener {

    override fun onAdShow() {
        holder.adParent?.visibility = View.VISIBLE
    }

    override fun onAdDismiss() {
        holder.adParent?.visibility = View.GONE
    }

    override fun onAdError(code: Int, message: String?) {

    }
}
