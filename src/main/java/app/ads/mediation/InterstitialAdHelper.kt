/*
 * Loads a mediated full-screen interstitial ad for the base provider's adUnitId and shows it as
 * soon as the SDK reports it cached, so there is no separate show step. loadAd stores the ad in
 * interstitialAd. The load callback reads that field back through its helper reference, attaches
 * the display listener and calls showAd on the same activity. Load, show and close events all go
 * to one AdDisplayListener, and destroy releases whichever ad the field holds at that time.
 */
package app.ads.mediation

import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdShowListener as AdDisplayListener
import app.ad.controller.BaseInteractionProvider
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

/**
 * 穿山甲插屏广告 Helper / 供应商（GroMore 聚合版）
 *
 * 生命周期：
 * 1. loadAd(activity, listener)
 * 2. 创建 GMInterstitialFullAd → 调用穿山甲 loadAd SDK
 * 3. onInterstitialFullCached → 调用实例 showAd(activity) → 穿山甲 SDK show
 * 4. listener.onAdShow() / 关闭 / 错误 → 回调上层
 * 5. destroy() → 销毁广告
 */
class InterstitialAdHelper : BaseInteractionProvider() {

    /**
     * Replaced on each loadAd call, so the load callback and destroy both act on the most recently
     * created ad.
     */
    private var interstitialAd: GMInterstitialFullAd? = null

    /**
     * 销毁广告
     */
    override fun destroy() {
        interstitialAd?.destroy()
    }

    /**
     * 加载插屏广告，缓存完成后自动展示
     */
    override fun loadAd(activity: FragmentActivity, listener: AdDisplayListener?) {
        // A finishing activity returns silently, so the listener gets no callback in that case.
        if (activity.isFinishing) return

        // 先检查 SDK 配置
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // Code -5 tells the caller the mediation config has not arrived yet, and no ad object
            // is created.
            listener?.onAdError(-5, "配置还未下发")
            return
        }

        // 1. 创建穿山甲插屏广告对象
        interstitialAd = GMInterstitialFullAd(activity, adUnitId)

        // 2. 构建广告请求参数
        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setMuted(false)
            .build()

        // 3. 调用穿山甲 loadAd → 加载回调中会调用实例的 showAd 方法
        interstitialAd?.loadAd(adSlot, InterstitialLoadCallback(listener, this, activity))
    }

    /**
     * 加载回调，缓存完成后展示广告
     */
    private class InterstitialLoadCallback(
        private val listener: AdDisplayListener?,
        private val helper: InterstitialAdHelper,
        private val activity: FragmentActivity,
    ) : GMInterstitialFullAdLoadCallback {

        override fun onInterstitialFullAdLoad() {}

        override fun onInterstitialFullCached() {
            // 广告缓存完成
            val ad = helper.interstitialAd
            // The ad is shown only when the field still holds an ad and isReady is true; otherwise
            // the caller gets code -2.
            if (ad != null && ad.isReady()) {
                // 设置全屏广告交互监听，然后调用实例的 show 方法
                ad.setAdInterstitialFullListener(InterstitialFullListener(listener))
                // The listener is attached before showAd so that show, close and show-failure
                // events can reach the caller.
                ad.showAd(activity)
            } else {
                listener?.onAdError(-2, "无广告数据")
            }
        }

        /**
         * Load failures pass the SDK's own code and message through unchanged.
         */
        override fun onInterstitialFullLoadFail(error: AdError) {
            listener?.onAdError(error.code, error.message)
        }
    }

    /**
     * 全屏广告交互监听
     */
    private class InterstitialFullListener(
        private val listener: AdDisplayListener?,
    ) : GMInterstitialFullAdListener {

        override fun onAdOpened() {}

        override fun onInterstitialFullShow() {
            listener?.onAdShow()
        }

        override fun onAdLeftApplication() {}

        override fun onInterstitialFullClick() {}

        /**
         * Closing is reported as onAdDismiss, while clicks and video events are ignored.
         */
        override fun onInterstitialFullClosed() {
            listener?.onAdDismiss()
        }

        override fun onInterstitialFullShowFail(error: AdError) {
            listener?.onAdError(error.code, error.message)
        }

        override fun onRewardVerify(rewardItem: RewardItem) {}

        override fun onVideoComplete() {}

        override fun onVideoError() {}

        override fun onSkippedVideo() {}
    }
}
