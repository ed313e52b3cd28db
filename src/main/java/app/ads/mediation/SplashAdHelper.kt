/*
 * Loads a mediated splash ad sized to the screen minus a bottom strip, then shows it in a separate
 * step. loadAd creates the GMSplashAd, stores it in splashAd, attaches the event listener and
 * starts loading. showAd later puts whatever ad the field holds into the container supplied by
 * AdController. Two private adapters map the SDK's load and display callbacks onto one
 * AdEventListener.
 */
package app.ads.mediation

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdEventListener
import app.ad.config.AdSdkHolder
import app.ad.controller.AdController
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

/**
 * 穿山甲开屏广告 Helper（GroMore 聚合版）
 *
 * 接口：继承 AdController
 *
 * - loadAd: 创建 GMSplashAd + setListener + 加载，但不设置 container
 * - showAd: 在 container 中展示已加载的广告
 */
class SplashAdHelper : AdController() {

    /**
     * Set in loadAd before loading starts, so showAd finds an ad object even if loading has not
     * finished.
     */
    private var splashAd: GMSplashAd? = null

    /**
     * 加载开屏广告，加载成功后回调 onAdShow
     */
    override fun loadAd(activity: FragmentActivity, listener: AdEventListener?) {
        if (activity.isFinishing) return

        if (!GMMediationAdSdk.configLoadSuccess()) {
            listener?.onAdError(-5, "广告配置未下发")
            return
        }

        // 创建广告对象
        val ad = GMSplashAd(activity, adUnitId)
        splashAd = ad
        // Attached before loading, so show, click, skip and dismiss events all pass through
        // SplashListener.
        ad.setAdSplashListener(SplashListener(listener))

        // 计算广告尺寸
        val screenWidth = try {
            val dm = DisplayMetrics()
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(dm)
            // Either dimension falls back to 0 if the window service lookup throws.
            dm.widthPixels.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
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
        val adHeight = if (scale != 0f) {
            val bottomHeight = 0.5f + 100f * scale
            screenHeight - bottomHeight
        } else {
            // Reached only when density is exactly 0, and it uses the same 300.5 px strip as
            // density 3.
            screenHeight - 300.5f
        }

        val gmAdSlotSplash = GMAdSlotSplash.Builder()
            .setImageAdSize(screenWidth.toInt(), adHeight.toInt())
            .setMuted(false)
            .setVolume(1f)
            .build()

        // Load results go to SplashLoadCallback, and the ad is not shown until showAd is called.
        ad.loadAd(gmAdSlotSplash, SplashLoadCallback(listener))
    }

    /**
     * 在 container 中展示已加载的开屏广告，无广告时回调错误
     */
    override fun showAd(activity: FragmentActivity, listener: AdEventListener?) {
        val ad = splashAd
        if (ad != null) {
            // An error is reported only when no ad was ever created, because this check does not
            // test whether loading succeeded.
            ad.showAd(container)
        } else {
            listener?.onAdError(-2, "无广告数据")
        }
    }

    override fun destroy() {
        splashAd?.destroy()
    }

    /**
     * 开屏广告加载回调
     */
    private class SplashLoadCallback(
        private val listener: AdEventListener?,
    ) : GMSplashAdLoadCallback {

        /**
         * Load success is reported as onAdShow, so the caller receives onAdShow once at load and
         * again when SplashListener reports the display.
         */
        override fun onSplashAdLoadSuccess() {
            listener?.onAdShow()
        }

        override fun onAdLoadTimeout() {
            listener?.onAdError(-1, "广告超时")
        }

        override fun onSplashAdLoadFail(error: AdError) {
            listener?.onAdError(error.code, error.message)
        }
    }

    /**
     * 开屏广告监听器
     */
    private class SplashListener(
        private val listener: AdEventListener?,
    ) : GMSplashAdListener {
        override fun onAdShow() {
            listener?.onAdShow()
        }

        override fun onAdShowFail(error: AdError) {
            listener?.onAdError(error.code, error.message)
        }

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        override fun onAdDismiss() {
            listener?.onAdDismiss()
        }

        /**
         * A skip is reported to the caller the same way as a normal dismiss.
         */
        override fun onAdSkip() {
            listener?.onAdDismiss()
        }
    }
}
