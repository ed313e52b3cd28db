/*
 * Loads a mediated splash ad sized to the screen minus a bottom strip and shows it in the
 * controller's container as soon as loading succeeds, with no separate show call. loadAd creates
 * the GMSplashAd, stores it in splashAd, attaches the event listener, computes the slot size and
 * starts loading with a callback that holds this manager. On success, that callback reads splashAd
 * and container back from the manager. Display events then reach the caller through
 * SplashEventListener.
 */
package app.ads.mediation

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdEventListener
import app.ad.config.AdSdkHolder
import app.ad.controller.SplashAdController
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

/**
 * 穿山甲开屏广告管理器（GroMore 聚合版）
 *
 * 设计：
 * - loadAd 时自动调用 showAd（开屏广告加载成功后立即展示）
 */
class SplashAdManager : SplashAdController() {

    /**
     * Assigned before loading starts; the load callback reads it back when loading succeeds.
     */
    private var splashAd: GMSplashAd? = null

    /**
     * 加载开屏广告，加载成功后在 container 中展示
     */
    override fun loadAd(activity: FragmentActivity, listener: AdEventListener?) {
        if (activity.isFinishing) return

        if (!GMMediationAdSdk.configLoadSuccess()) {
            // Code -5 means the mediation config has not been delivered, so nothing is loaded.
            listener?.onAdError(-5, "广告SDK配置还未下发")
            return
        }

        // 创建广告对象
        val ad = GMSplashAd(activity, adUnitId)
        splashAd = ad
        // Attached before loading so that display, click, skip and failure events reach the
        // caller.
        ad.setAdSplashListener(SplashEventListener(listener))

        // 计算广告尺寸
        val screenWidth = try {
            val dm = DisplayMetrics()
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(dm)
            dm.widthPixels.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            // If the metrics lookup throws, the width becomes 0 and the slot is requested with
            // that width.
            0f
        }
        val screenHeight = try {
            val dm = DisplayMetrics()
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(dm)
            dm.heightPixels.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }

        val adContext = AdSdkHolder.appContext
        val resources = adContext?.resources
        // 无法获取 resources 时按 3f 计算，底部预留 300.5px
        val scale = resources?.displayMetrics?.density ?: 3f
        // Example: density 2 gives a strip of 0.5 + 200 = 200.5 px, so a 1600 px tall screen
        // yields 1399.5, which toInt truncates to 1399.
        val adHeight = if (scale != 0f) {
            val extendHeight = 0.5f + 100f * scale
            screenHeight - extendHeight
        } else {
            screenHeight - 300.5f
        }

        val gmAdSlotSplash = GMAdSlotSplash.Builder()
            .setImageAdSize(screenWidth.toInt(), adHeight.toInt())
            .setMuted(false)
            .setVolume(1f)
            .build()

        // 加载成功后在 onSplashAdLoadSuccess 中调用 showAd
        ad.loadAd(gmAdSlotSplash, SplashLoadCallbackWithShow(listener, this))
    }

    override fun destroy() {
        splashAd?.destroy()
    }

    /**
     * 开屏广告加载回调，加载成功后自动 showAd
     */
    private class SplashLoadCallbackWithShow(
        private val listener: AdEventListener?,
        private val manager: SplashAdManager,
    ) : GMSplashAdLoadCallback {

        /**
         * Success does not notify the listener directly, and onAdShow reaches the caller only
         * through SplashEventListener once the SDK displays the ad.
         */
        override fun onSplashAdLoadSuccess() {
            // 加载成功后自动调用 showAd 展示广告
            manager.splashAd?.showAd(manager.container)
        }

        override fun onAdLoadTimeout() {
            // Code -1 marks a load timeout, while other load failures keep the SDK's code and
            // message.
            listener?.onAdError(-1, "广告超时")
        }

        override fun onSplashAdLoadFail(error: AdError) {
            listener?.onAdError(error.code, error.message)
        }
    }

    /**
     * 开屏广告事件监听器
     */
    private class SplashEventListener(
        private val listener: AdEventListener?,
    ) : GMSplashAdListener {

        override fun onAdShow() {
            listener?.onAdShow()
        }

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        override fun onAdDismiss() {
            listener?.onAdDismiss()
        }

        /**
         * Skipping is reported as a dismiss, the same as the ad closing normally.
         */
        override fun onAdSkip() {
            listener?.onAdDismiss()
        }

        override fun onAdShowFail(error: AdError) {
            listener?.onAdError(error.code, error.message)
        }
    }
}
