/*
 * Shows an ad inside a list row. bind builds an AdViewState from the row's placeId and the
 * binding's container, and AdManager's callbacks show or hide the card layout.
 */
package weather.tab.holder

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ad.AdManager
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import app.common.util.dp2px
import app.common.util.screenWidth
import app.core.weather.databinding.AdBinding
import app.weather.tab.holder.BaseTabHolder
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

/**
 * 列表中的广告行：广告位取自 placeId，展示时显示卡片，关闭时隐藏
 */
class TabAdHolder(private val binding: AdBinding) : BaseTabHolder(binding.root) {
    /**
     * One AdManager per holder, reused each time the holder is rebound.
     */
    private val adManager = AdManager()

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        val placeId = item?.placeId ?: return
        // If the context is not a FragmentActivity, no ad is requested.
        val activity = itemView.context as? FragmentActivity ?: return
        val state = AdViewState()
        state.container = binding.container
        state.paddingX = screenWidth - 20f.dp2px()
        state.title = placeId
        adManager.show(activity, state, object : AdShowListener {
            override fun onAdShow() {
                binding.adLayout.visibility = View.VISIBLE
            }

            override fun onAdDismiss() {
                binding.adLayout.visibility = View.GONE
            }

            // An error changes nothing, so the layout keeps whatever visibility it already had.
            override fun onAdError(code: Int, message: String?) {
            }
        })
    }
}
