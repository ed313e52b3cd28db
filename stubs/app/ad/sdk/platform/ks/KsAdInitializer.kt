package app.ad.sdk.platform.ks

import android.content.Context

/** Stand-in for the Kuaishou ad SDK wrapper (the SDK is not rebuilt): records that it was started. */
object KsAdInitializer {
    @JvmField
    var initialized = false

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }
}
