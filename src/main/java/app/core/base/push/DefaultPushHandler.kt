package app.core.base.push

import android.content.Context
import android.content.Intent

/** A push of type "app" (or unknown) with no handler set opens the app at its start screen. */
class DefaultPushHandler : PushHandler {
    override fun handlePush(context: Context?) {
        context ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
