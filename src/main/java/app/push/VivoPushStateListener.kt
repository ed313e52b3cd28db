/*
 * Receives the push SDK's turn-on result through IPushActionListener and writes the state code to
 * the info log under its class tag.
 */
package app.push

import android.content.Context
import android.util.Log
import app.core.base.push.PushManager
import com.vivo.push.IPushActionListener

/**
 * vivo 推送开启回调
 */
class VivoPushStateListener(private val push: PushManager, private val context: Context) : IPushActionListener {
    override fun onStateChanged(state: Int) {
        Log.i("VivoPushStateListener", "turnOnPush: $state")
    }
}
