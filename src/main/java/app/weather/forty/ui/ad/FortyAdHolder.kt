/*
 * Binds an ad row. When the entry carries a title, it points an ad view state at the row's
 * container and asks AdManager to load an ad. The load passes a listener that shows or hides the
 * card.
 */
package app.weather.forty.ui.ad

import app.ad.AdManager
import app.ad.AdViewState
import app.common.util.dp2px
import app.common.util.screenWidth
import app.weather.forty.ui.FortyBaseHolder
import app.weather.forty.ui.FortyItem
import androidx.fragment.app.FragmentActivity
import app.weather.databinding.FortyAdBinding

class FortyAdHolder(val binding: FortyAdBinding) : FortyBaseHolder(binding.root) {

    private var adapter: AdManager? = AdManager()

    override fun bind(item: Any?, position: Int) {
        val item = item as FortyItem? ?: return
        // Entries without text produce no ad request.
        val titleAd = item.text ?: return
        val context = itemView.context

        val adState = AdViewState()
        adState.container = binding.frameAdContainer

        // 广告宽度 = 屏幕宽度 - 20dp 边距
        val paddingX = (20f).dp2px()
        adState.paddingX = screenWidth - paddingX
        adState.title = titleAd
        // The cast needs the row's context to be a FragmentActivity.
        adapter?.loadAd(context as FragmentActivity, adState, FortyAdListener(this))
    }

}
