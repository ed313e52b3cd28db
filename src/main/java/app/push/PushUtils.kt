/*
 * Returns Build.BRAND lowercased in the root locale, or "unknown" when it is null.
 */
package app.push

import android.os.Build
import java.util.Locale

/**
 * 推送工具：手机品牌
 */
object PushUtils {
    @JvmStatic
    fun getPhoneBrand(): String = (Build.BRAND ?: "unknown").lowercase(Locale.ROOT)
}
