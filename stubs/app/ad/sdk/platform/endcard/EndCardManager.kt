package app.ad.sdk.platform.endcard

import android.content.Context

/** Stand-in for the ad SDKs' end-card wrapper (the SDK is not rebuilt): records that it was started. */
object EndCardManager {
    @JvmField
    var initialized = false

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }
}
