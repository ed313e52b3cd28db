package app.ad.news.ui.loader

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ad.config.AdConfigManager
import app.ad.config.AdSdkHolder
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager
import com.lanberia.library.ad.config.dto.DTOAdConfig
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem
import com.tencent.mmkv.MMKV

/**
 * News pages from the Baidu content unit ([cpuManager]; the caller sets its request and calls `loadAd`). Each page's
 * items become article rows; when the place lists ad sources, one ad row follows the page's third article.
 */
class BaiduNewsLoader(activity: FragmentActivity, placeId: String?) : NewsLoader(placeId),
    NativeCPUManager.CPUAdListener {

    /** Whether the request under way is a refresh (told back with its page). */
    var refresh = false

    /** The user id the content unit personalises by: the app's device id. */
    val customUserId: String? = AdSdkHolder.adSdkConfig?.deviceId

    val cpuManager: NativeCPUManager? = NativeCPUManager(
        activity,
        MMKV.defaultMMKV().decodeString("cache_key_baidu_app_id", null)
            ?: AdSdkHolder.adSdkConfig?.baiduAppId ?: "",
        this
    )

    /** Tells the callback that the page could not be loaded. */
    fun reportError() {
        callback?.onError()
    }

    override fun onAdLoaded(list: List<IBasicCPUData>?) {
        val rows: MutableList<IDTONewsListItem> = list.orEmpty().map { NewsItem(it) }.toMutableList()
        val adSources = AdConfigManager.getAdPlace(placeId)?.adList
        if (!adSources.isNullOrEmpty() && rows.size >= AD_ROW_AFTER) {
            rows.add(AD_ROW_AFTER, AdRow(adSources))
        }
        callback?.onLoaded(rows, list?.size ?: 0, refresh)
    }

    override fun onAdError(msg: String?, errorCode: Int) {
        reportError()
    }

    /** An article of the content unit; a tap opens it. */
    private class NewsItem(private val data: IBasicCPUData) : IDTONewsListItem {
        override val newsItemType: Int
            get() = when {
                data.type == "video" -> 1006
                data.type == "image" -> 1005
                else -> when (newsImageUrls.size) {
                    0 -> 1001
                    1 -> 1002
                    2 -> 1003
                    else -> 1004
                }
            }
        override val adSources: List<DTOAdConfig.DTOAdSource>? = null
        override val newsTitle: String? get() = data.title
        override val newsSource: String? get() = data.author
        override val newsPublishTime: String? get() = data.updateTime
        override val newsImageUrls: List<String> get() = data.imageUrls.orEmpty()
        override val newsContentType: Int get() = if (data.type == "ad") CONTENT_AD else CONTENT_NEWS

        override fun handleClick(view: View) {
            data.handleClick(view)
        }
    }

    /** An ad row, filled from the place's ad sources. */
    private class AdRow(override val adSources: List<DTOAdConfig.DTOAdSource>) : IDTONewsListItem {
        override val newsItemType: Int = 2001
        override val newsTitle: String? = null
        override val newsSource: String? = null
        override val newsPublishTime: String? = null
        override val newsImageUrls: List<String>? = null
        override val newsContentType: Int = 0

        override fun handleClick(view: View) {
        }
    }

    private companion object {
        const val AD_ROW_AFTER = 3
        const val CONTENT_NEWS = 1
        const val CONTENT_AD = 3
    }
}
