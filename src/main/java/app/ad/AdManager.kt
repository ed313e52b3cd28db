package app.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdCloseListener
import app.ad.callback.AdShowListener
import app.ad.config.AdConfigManager
import app.ad.platform.AdPlatform
import app.ad.platform.CsjPlatform
import app.ad.platform.MimoPlatform
import app.ad.platform.NoFillPlatform
import app.weather.common.account.UserManager
import com.lanberia.library.ad.config.dto.DTOAdConfig

/**
 * The app's ad slots. A request names its place in [AdViewState.title]; the place's config entry
 * ([AdConfigManager.getAdPlace]) decides whether anything shows and which platform fills it (its first ad source's
 * `sdkType`). No config entry: the listener gets an error and the slot stays hidden. VIP members get no ads: the
 * listener gets `onAdDismiss()` and nothing is loaded.
 */
class AdManager {

    private val platforms = LinkedHashSet<AdPlatform>()
    private val mimoPlatform by lazy { MimoPlatform() }
    private val csjPlatform by lazy { CsjPlatform() }

    /** A template / native ad into the state's container. */
    fun loadAd(activity: FragmentActivity?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = false)
    }

    fun load(activity: FragmentActivity?, state: AdViewState, listener: AdShowListener?) {
        loadAd(activity, state, listener)
    }

    fun showAd(activity: FragmentActivity?, state: AdViewState, listener: AdShowListener?) {
        loadAd(activity, state, listener)
    }

    /** As [loadAd], told to a listener that hears only ready (shown) and dismiss (hidden, failed). */
    fun showAd(activity: FragmentActivity?, state: AdViewState, listener: AdCloseListener?) {
        loadAd(activity, state, CloseListenerAdapter(listener))
    }

    fun show(activity: FragmentActivity?, state: AdViewState, listener: AdShowListener?) {
        loadAd(activity, state, listener)
    }

    /** The text / banner slot: the platform's banner (a template where it has none). */
    fun showBanner(activity: FragmentActivity?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = false, banner = true)
    }

    fun showCardAd(activity: FragmentActivity?, state: AdViewState, listener: AdShowListener?) {
        loadAd(activity, state, listener)
    }

    /** A template ad for the ad point; without a container in [state] there is nowhere to show it. */
    fun loadTemplateAd(activity: Activity?, adPoint: String?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = false)
    }

    /**
     * The interstitial of the main screen. While no config has arrived (none fetched, none cached) it loads nothing
     * and calls [onWaitConfig], so the caller can load again when the config comes.
     */
    fun loadInterstitialAd(
        activity: Activity?, adPoint: String?, state: AdViewState, listener: AdShowListener?, onWaitConfig: () -> Unit
    ) {
        AdConfigManager.loadCachedConfig()
        if (AdConfigManager.currentConfig == null) {
            onWaitConfig()
            return
        }
        request(activity, state, listener, interstitial = true)
    }

    fun showInterstitialAd(activity: Activity?, adPoint: String?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = true)
    }

    fun loadTabInterstitialAd(activity: Activity?, adPoint: String?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = true)
    }

    /** The interstitial of a page ([page] names it for the statistics). */
    fun loadAd(activity: Activity?, page: String?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = true)
    }

    fun showAd(activity: Activity?, tag: String?, state: AdViewState, listener: AdShowListener?) {
        request(activity, state, listener, interstitial = true)
    }

    fun resume() {
        platforms.forEach { it.resume() }
    }

    fun destroy() {
        platforms.forEach { it.destroy() }
        platforms.clear()
    }

    private fun request(
        activity: Activity?, state: AdViewState, listener: AdShowListener?, interstitial: Boolean, banner: Boolean = false
    ) {
        if (UserManager.isVip()) {
            state.container?.removeAllViews()
            listener?.onAdDismiss()
            return
        }
        val place = AdConfigManager.getAdPlace(state.title)
        if (place == null) {
            listener?.onAdError(ERROR_NO_PLACE, "广告位未配置")
            return
        }
        if (activity == null || activity.isFinishing) {
            listener?.onAdError(ERROR_NO_ACTIVITY, "页面已关闭")
            return
        }
        val source = place.adList?.firstOrNull()
        if (source == null) {
            listener?.onAdError(NoFillPlatform.ERROR_NO_FILL, "无广告数据")
            return
        }
        val platform = platformFor(source)
        platforms.add(platform)
        if (interstitial) {
            platform.showInterstitial(activity, source, state, listener)
        } else if (banner) {
            platform.showBanner(activity, source, state, listener)
        } else {
            platform.showTemplate(activity, source, state, listener)
        }
    }

    /**
     * The platform named by the source's `sdkType`. Seam: "mimo" goes to the MiMo SDK (the first commit's MiMo
     * internals behind the `com.miui.zeus.mimo.sdk` façade), "csj"/"gromore" to the GroMore helpers of
     * `app.ads.mediation`; every other platform answers no-fill.
     */
    internal fun platformFor(source: DTOAdConfig.DTOAdSource): AdPlatform = when (source.sdkType) {
        "mimo" -> mimoPlatform
        "csj", "gromore" -> csjPlatform
        else -> NoFillPlatform
    }

    /** Tells an [AdCloseListener] of a shown ad (ready) and of a dismissed or failed one (dismiss). */
    private class CloseListenerAdapter(private val listener: AdCloseListener?) : AdShowListener {
        override fun onAdShow() {
            listener?.onAdReady()
        }

        override fun onAdDismiss() {
            listener?.onAdDismiss()
        }

        override fun onAdError(code: Int, message: String?) {
            listener?.onAdDismiss()
        }
    }

    companion object {
        const val ERROR_NO_PLACE = -3
        const val ERROR_NO_ACTIVITY = -4
    }
}
