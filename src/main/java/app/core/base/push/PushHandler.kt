/*
 * Reacts to a tapped push; the context handed in may be null.
 */
package app.core.base.push

import android.content.Context

/**
 * 推送点击处理
 */
interface PushHandler {
    fun handlePush(context: Context?)
}
