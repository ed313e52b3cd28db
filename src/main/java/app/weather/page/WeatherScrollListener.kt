/*
 * Forwards weather list scroll events. Each scroll recomputes the header alpha. Each scroll-state
 * change collapses the app bar when the list is at its end and an ad place is returned, and
 * expands it otherwise.
 */
package app.weather.page

import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdConfigManager
import app.ui.expand.ExpandStateHolder

class WeatherScrollListener(private val page: WeatherPageFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Without a binding or list, no app bar state is reported.
        val binding = page.binding ?: return
        val rw = binding.recyclerWeather ?: return
        if (rw.isScrollEnd() && AdConfigManager.getAdPlace("") != null) {
            page.onAppBarStateChanged?.invoke(ExpandStateHolder.ExpandState.COLLAPSED)
        } else {
            page.onAppBarStateChanged?.invoke(ExpandStateHolder.ExpandState.EXPANDED)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        WeatherPageFragment.onRecyclerScrolled(page)
    }
}
