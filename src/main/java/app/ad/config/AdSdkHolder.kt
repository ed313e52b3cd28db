package app.ad.config

import android.app.Application
import android.content.Context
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

    /** SdkInitApplication writes and reads the holder under these names. */
    var config: AppAdConfig? by ::adSdkConfig
    var context: Context?
        get() = appContext
        set(value) {
            appContext = value?.applicationContext as? Application
        }
}
