/*
 * Switches the weather tab's header between its collapsed and expanded looks each time the expand
 * state changes.
 */
package app.weather.page

import android.view.View
import app.ui.expand.ExpandStateHolder

/**
 * 头部折叠状态更新：列表滑到新闻时标题栏换成新闻标题并给出“回顶部”
 */
class AppBarStateUpdater(private val page: WeatherTabFragment) : ((ExpandStateHolder.ExpandState) -> Unit) {
    override fun invoke(state: ExpandStateHolder.ExpandState) {
        // Returns without change while the page's binding is null.
        val binding = page.binding ?: return
        val collapsed = state == ExpandStateHolder.ExpandState.COLLAPSED
        binding.tvWeatherBack.visibility = if (collapsed) View.VISIBLE else View.GONE
        binding.tvNewsCityTitle.visibility = if (collapsed) View.VISIBLE else View.GONE
        binding.tvCity.visibility = if (collapsed) View.GONE else View.VISIBLE
        if (collapsed) {
            // Collapsing forces the header fully opaque; expanding leaves its alpha to whatever
            // else sets it.
            binding.headerView.alpha = 1f
        }
    }
}
