package app.ad.loader

import android.app.Activity
import app.ad.AdManager
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import app.ad.platform.NoFillPlatform
import app.weather.common.account.UserManager
import com.lanberia.library.ad.config.dto.DTOAdConfig

/**
 * An in-feed ad (the news list's ad rows): tries the given ad sources in order, each through its platform, until
 * one shows; none left reports no-fill. VIP members get none: the listener gets `onAdDismiss()`.
 */
class AdLoader {

    private val adManager = AdManager()

    fun load(activity: Activity, state: AdViewState, adSources: List<DTOAdConfig.DTOAdSource>?, listener: AdShowListener?) {
        if (UserManager.isVip()) {
            state.container?.removeAllViews()
            listener?.onAdDismiss()
            return
        }
        loadFrom(activity, state, adSources.orEmpty(), 0, listener)
    }

    private fun loadFrom(
        activity: Activity, state: AdViewState, sources: List<DTOAdConfig.DTOAdSource>, index: Int, listener: AdShowListener?
    ) {
        if (index >= sources.size) {
            listener?.onAdError(NoFillPlatform.ERROR_NO_FILL, "无广告数据")
            return
        }
        if (activity.isFinishing) {
            listener?.onAdError(AdManager.ERROR_NO_ACTIVITY, "页面已关闭")
            return
        }
        val source = sources[index]
        adManager.platformFor(source).showTemplate(activity, source, state, object : AdShowListener {
            override fun onAdShow() {
                listener?.onAdShow()
            }

            override fun onAdDismiss() {
                listener?.onAdDismiss()
            }

            override fun onAdError(code: Int, message: String?) {
                loadFrom(activity, state, sources, index + 1, listener)
            }
        })
    }
}
