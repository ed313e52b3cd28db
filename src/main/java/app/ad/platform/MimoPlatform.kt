package app.ad.platform

import android.app.Activity
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import com.lanberia.library.ad.config.dto.DTOAdConfig
import com.miui.zeus.mimo.sdk.TemplateAd

/**
 * The MiMo SDK ("mimo"): a template ad loaded for the source's place id and shown in the state's container.
 * Interstitials: the MiMo interstitial is not joined, they answer no-fill.
 */
class MimoPlatform : AdPlatform {

    private val templateAds = mutableListOf<TemplateAd>()

    override fun showTemplate(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        val container = state.container
        if (container == null) {
            listener?.onAdError(NoFillPlatform.ERROR_NO_FILL, "无广告容器")
            return
        }
        val ad = TemplateAd()
        templateAds.add(ad)
        ad.load(source.sdkPlaceId, object : TemplateAd.TemplateAdLoadListener {
            override fun onAdLoaded() {
                ad.show(container, object : TemplateAd.TemplateAdInteractionListener {
                    override fun onAdShow() {
                        listener?.onAdShow()
                    }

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

    override fun showInterstitial(activity: Activity, source: DTOAdConfig.DTOAdSource, state: AdViewState, listener: AdShowListener?) {
        NoFillPlatform.showInterstitial(activity, source, state, listener)
    }

    override fun destroy() {
        templateAds.forEach { it.destroy() }
        templateAds.clear()
    }
}
