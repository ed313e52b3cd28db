/*
 * Recomputes the current page's header alpha when data arrives, if a page exists.
 */
package app.weather.page

/**
 * 页面数据到达：按当前页的列表位置重新计算头部透明度
 */
class DataReadyHandler(private val page: WeatherTabFragment) : (() -> Unit) {
    override fun invoke() {
        page.currentPage()?.updateHeaderAlpha()
    }
}
