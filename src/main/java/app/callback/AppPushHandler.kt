/*
 * Handles a push tap by starting the app's launch intent in a new task. With a null context or no
 * launch intent it does nothing.
 */
package app.callback

import android.content.Context
import android.content.Intent
import app.core.base.push.PushHandler

/**
 * 推送点击：打开应用
 */
class AppPushHandler : PushHandler {
    override fun handlePush(context: Context?) {
        val intent = context?.packageManager?.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
