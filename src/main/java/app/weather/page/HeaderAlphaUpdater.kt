/*
 * Maps a header visibility flag and a 0–100 percentage to the tab header view's alpha.
 */
package app.weather.page

/**
 * 头部alpha更新
 */
class HeaderAlphaUpdater(private val page: WeatherTabFragment) : ((Boolean, Float) -> Unit) {
    override fun invoke(visible: Boolean, alpha: Float) {
        var offset: Float
        if (visible) {
            // Inverts the percentage: 100 gives alpha 0 (transparent), 30 gives 0.7; an off-screen
            // header always gets full opacity.
            offset = (100 - alpha) / 100
            page.binding?.headerView?.alpha = offset
        } else {
            page.binding?.headerView?.alpha = 1f
        }
    }
}
