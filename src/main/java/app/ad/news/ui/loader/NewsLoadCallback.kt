package app.ad.news.ui.loader

import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem

/**
 * What a [NewsLoader] tells of one page.
 */
interface NewsLoadCallback {
    /** A page came: its rows and how many articles it holds; [isRefresh] as the request was made. */
    fun onLoaded(newsList: List<IDTONewsListItem>?, adCount: Int, isRefresh: Boolean)

    /** The page could not be loaded. */
    fun onError()
}
