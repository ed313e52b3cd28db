package app.ad.sdk.platform.mimo

import android.util.Log
import com.miui.zeus.mimo.sdk.MimoSdk

/** Stand-in for the MiMo SDK wrapper's start callback: logs the result. */
class MimoInitCallback : MimoSdk.InitCallback {
    override fun success() {
        Log.i("MimoInitCallback", "mimo init success")
    }

    override fun fail(code: Int, msg: String?) {
        Log.w("MimoInitCallback", "mimo init fail: $code $msg")
    }
}
