/*
 * Binds an ad slot in the news list. When the item carries ad sources and the view belongs to an
 * Activity, bind measures the usable width and fills an AdViewState with it and the ad container.
 * It then asks an AdLoader to load into that container. An AdVisibilityListener wrapping this
 * holder shows or hides adParent as the ad appears or goes away.
 */
package app.news.holder

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.ad.AdViewState
import app.ad.config.AdSdkHolder
import app.ad.loader.AdLoader
import com.lanberia.library.ad.R
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem

/**
 * 广告ViewHolder
 */
class NewsAdViewHolder(view: View) : BaseNewsViewHolder(view) {

    //广告容器
    val adContainer: FrameLayout? = itemView.findViewById(R.id.frame_ad_container)

    //广告父布局
    val adParent: RelativeLayout? = itemView.findViewById(R.id.rel_ad_parent)

    //广告加载器
    private var adLoader: AdLoader? = null

    override fun bind(data: IDTONewsListItem?, position: Int) {
        val dto = data
        // The loader is created once per holder and reused each time the holder is rebound for
        // another position.
        if (adLoader == null) {
            adLoader = AdLoader()
        }
        val adSources = dto?.adSources
        if (adSources != null) {
            // load takes an Activity, so a holder whose context is not an Activity skips loading
            // entirely.
            if (itemView.context is Activity) {
                val adViewState = AdViewState()
                // paddingX is screen width minus 32dp in pixels. For example, at density 3 the
                // subtraction is 96.5 px, so a 1080 px wide screen gives 983.5.
                adViewState.paddingX = itemView.context.let {
                    var screenWidth = 0f
                    try {
                        val dm = DisplayMetrics()
                        val windowMgr = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        windowMgr.defaultDisplay.getMetrics(dm)
                        screenWidth = dm.widthPixels.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 32dp 转为像素，取不到 density 时使用 96.5
                    val tempWidth = AdSdkHolder.appContext?.resources?.let { resources ->
                        val density = resources.displayMetrics.density
                        if (density == 0f) 96.5f else density * 32 + 0.5f
                    } ?: 96.5f
                    screenWidth - tempWidth
                }
                adViewState.container = adContainer
                adLoader?.load(
                    itemView.context as Activity,
                    adViewState,
                    adSources,
                    AdVisibilityListener(this)
                )
            }
        }
    }
}
