/*
 * Each template or banner request builds a fresh SDK ad, records it, loads it by the source's
 * placement id and shows it in the slot's container only after the load succeeds. Load failures,
 * render failures and show events are passed to the optional listener. destroy() tears down every
 * ad recorded since the last destroy.
 */
package app.ad.platform

import android.app.Activity
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import com.lanberia.library.ad.config.dto.DTOAdConfig
import com.miui.zeus.mimo.sdk.BannerAd
import com.miui.zeus.mimo.sdk.TemplateAd

/**
 * Xiaomi MiMo ("mimo"): template slots through [TemplateAd], the banner slot through [BannerAd] (the SDK's own
 * renderers behind the `com.miui.zeus.mimo.sdk` façade), both into the slot's container. It has no interstitial
 * place: those answer no-fill.
 */
class MimoPlatform : AdPlatform {

    /**
     * Each ad stays here until destroy(), which destroys and forgets every ad in both lists.
     */
    private val templateAds = mutableListOf<TemplateAd>()
    private val bannerAds = mutableListOf<BannerAd>()

    override fun showTemplate(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        val container = state.container
        // With no container there is nowhere to render, so the request fails at once with the
        // shared no-fill code and no SDK ad is created.
        if (container == null) {
            listener?.onAdError(NoFillPlatform.ERROR_NO_FILL, "无广告数据")
            return
        }
        val ad = TemplateAd()
        // The ad is recorded before loading, so destroy() reaches it even if the load never
        // completes.
        templateAds.add(ad)
        ad.load(source.sdkPlaceId, object : TemplateAd.TemplateAdLoadListener {
            override fun onAdLoaded() {
                // The container captured before loading is used here, even if state.container has
                // changed since.
                ad.show(container, object : TemplateAd.TemplateAdInteractionListener {
                    override fun onAdShow() {
                        listener?.onAdShow()
                    }

                    // A render failure reaches the same onAdError as a load failure, with the
                    // SDK's own code and message.
                    override fun onAdRenderFailed(code: Int, msg: String?) {
                        listener?.onAdError(code, msg)
                    }
                })
            }

            override fun onAdLoadFailed(code: Int, msg: String?) {
                listener?.onAdError(code, msg)
            }
        })
    }

    override fun showBanner(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        val container = state.container
        if (container == null) {
            listener?.onAdError(NoFillPlatform.ERROR_NO_FILL, "无广告数据")
            return
        }
        val ad = BannerAd()
        bannerAds.add(ad)
        ad.loadAd(source.sdkPlaceId, object : BannerAd.BannerLoadListener {
            override fun onBannerAdLoadSuccess() {
                // Unlike the template path, a banner show also needs the activity.
                ad.showAd(activity, container, 1f, object : BannerAd.BannerInteractionListener {
                    override fun onAdShow() {
                        listener?.onAdShow()
                    }

                    override fun onAdDismiss() {
                        listener?.onAdDismiss()
                    }

                    // Clicks and render success are not passed on, so onAdShow is the listener's
                    // only success signal.
                    override fun onAdClick() {}

                    override fun onRenderSuccess() {}

                    override fun onRenderFail(code: Int, msg: String?) {
                        listener?.onAdError(code, msg)
                    }
                })
            }

            override fun onAdLoadFailed(code: Int, msg: String?) {
                listener?.onAdError(code, msg)
            }
        })
    }

    /**
     * There are no interstitials here, so the request is answered at once with no-fill.
     */
    override fun showInterstitial(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        NoFillPlatform.showInterstitial(activity, source, state, listener)
    }

    override fun destroy() {
        // Each list is cleared after its ads are destroyed, so a second destroy() does nothing.
        templateAds.forEach { it.destroy() }
        templateAds.clear()
        bannerAds.forEach { it.destroy() }
        bannerAds.clear()
    }
}
