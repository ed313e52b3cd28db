package app.ad.news.ui.loader

/**
 * Loads the pages of a news list for the ad place [placeId] and tells [callback].
 */
abstract class NewsLoader(val placeId: String?) {
    var callback: NewsLoadCallback? = null
}
