/*
 * Calls PushManager.register with the stored context on this thread once the thread is started.
 */
package app.push

import android.content.Context
import app.core.base.push.PushManager

/**
 * 在子线程注册推送
 */
class PushRegisterThread(private val push: PushManager, private val context: Context) : Thread() {
    override fun run() {
        push.register(context)
    }
}
