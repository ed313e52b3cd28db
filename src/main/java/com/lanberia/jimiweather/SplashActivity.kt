package com.lanberia.jimiweather

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.sdkinit.SdkInitApplication
import app.ui.agreement.AgreementDialog
import app.ui.agreement.PrivacyAgreementDialog
import com.tencent.mmkv.MMKV

/**
 * 启动页：未同意隐私协议时先弹协议，同意后初始化 SDK，再进入首页
 */
class SplashActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = SdkInitApplication.instance
        if (app == null || app.isAgreementAccepted()) {
            openMain()
        } else {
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
        openMain()
    }

    private fun openMain() {
        startActivity(Intent().setClassName(this, MAIN_ACTIVITY))
        finish()
    }

    companion object {
        const val MAIN_ACTIVITY = "com.lanberia.jimiweather.home.MainActivity"
    }
}
