/*
 * Reads the UMENG_CHANNEL meta-data from the app's manifest. It returns an empty string when
 * SdkInitApplication.instance is not set yet, when the key is absent, or when the lookup throws.
 */
package app.common.util

import android.content.pm.PackageManager
import app.sdkinit.SdkInitApplication

/**
 * 设备/渠道工具
 */
object PhoneUtils {
    /** 渠道号：清单中的 UMENG_CHANNEL */
    @JvmStatic
    fun getChannelId(): String {
        val app = SdkInitApplication.instance ?: return ""
        return try {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("UMENG_CHANNEL") ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
