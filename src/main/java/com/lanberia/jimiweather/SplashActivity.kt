/*
 * Start screen that checks the privacy agreement and then either shows a splash ad or goes
 * straight to MainActivity. If the agreement is not yet accepted, a first and then a second
 * agreement dialog run. Accepting either one stores the flag, initialises the SDKs and continues
 * to the ad. The ad is skipped for VIP users, for a disabled slot or for a missing ad unit id.
 * Otherwise its dismissal or error opens MainActivity through openMain, which acts only once.
 */
package com.lanberia.jimiweather

import android.content.Intent
import android.os.Bundle
import com.lanberia.jimiweather.home.MainActivity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdEventListener
import app.ad.config.AdConfigManager
import app.ads.mediation.SplashAdManager
import app.sdkinit.SdkInitApplication
import app.ui.agreement.AgreementDialog
import app.ui.agreement.PrivacyAgreementDialog
import app.weather.common.account.UserManager
import base.feature.ad.core.frequency.AdSwitchChecker
import com.jimi.cjbweather.R
import com.tencent.mmkv.MMKV

/**
 * 启动页：未同意隐私协议时先弹协议，同意后初始化 SDK，展示开屏广告（会员不展示），再进入首页
 */
class SplashActivity : FragmentActivity() {

    private var splashAdManager: SplashAdManager? = null
    private var mainOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = SdkInitApplication.instance
        if (app == null || app.isAgreementAccepted()) {
            showSplashAd()
        } else {
            // Refusing this first dialog opens the second prompt; accepting it goes to
            // onAgreementAccepted.
            PrivacyAgreementDialog(this, null, null, { showSecondPrompt() }, { onAgreementAccepted() }).show()
        }
    }

    /** 第二次提示：再拒绝则退出 */
    private fun showSecondPrompt() {
        AgreementDialog(this, null, { finish() }, { onAgreementAccepted() }).show()
    }

    private fun onAgreementAccepted() {
        val app = SdkInitApplication.instance ?: return
        MMKV.defaultMMKV().encode(app.agreementKey, false)
        app.initSdks()
        showSplashAd()
    }

    /** 开屏广告：配置中有开屏广告位时展示，关闭、跳过或失败后进入首页 */
    private fun showSplashAd() {
        // The ad unit id is the sdkPlaceId of the first ad source configured for SPLASH_PLACE_ID.
        // A missing place, an empty source list or a null id each give null.
        val adUnitId = AdConfigManager.getAdPlace(SPLASH_PLACE_ID)?.adList?.firstOrNull()?.sdkPlaceId
        if (UserManager.isVip() || AdSwitchChecker.isDisabled(SPLASH_PLACE_ID) || adUnitId.isNullOrEmpty()) {
            openMain()
            return
        }
        // The splash layout is set only on the ad path; the skip path finishes without ever
        // showing a view.
        setContentView(R.layout.activity_splash)
        val manager = SplashAdManager()
        manager.adUnitId = adUnitId
        manager.container = findViewById<ViewGroup>(R.id.splash_ad_container)
        splashAdManager = manager
        manager.loadAd(this, object : AdEventListener {
            override fun onAdShow() {}

            override fun onAdClicked() {}

            override fun onAdDismiss() {
                openMain()
            }

            override fun onAdError(code: Int, message: String?) {
                openMain()
            }
        })
    }

    private fun openMain() {
        if (mainOpened) return
        mainOpened = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        splashAdManager?.destroy()
        super.onDestroy()
    }

    companion object {
        const val MAIN_ACTIVITY = "com.lanberia.jimiweather.home.MainActivity"
        const val SPLASH_PLACE_ID = "10015splashQU"
    }
}
