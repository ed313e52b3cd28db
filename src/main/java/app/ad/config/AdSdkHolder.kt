package app.ad.config

import android.app.Application
import app.ad.AppAdConfig

/**
 * 广告 SDK 配置持有者
 */
object AdSdkHolder {
    /**
     * Both stay null until assigned, so every reader must handle null.
     */
    var appContext: Application? = null
    var adSdkConfig: AppAdConfig? = null
}
