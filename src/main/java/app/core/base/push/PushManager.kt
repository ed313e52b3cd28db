package app.core.base.push

import android.content.Context

/**
 * 推送管理：厂商通道注册，持有推送点击处理
 */
class PushManager private constructor() {

    /** 设置后由 CustomPushActivity 通过 [handler] 读取 */
    var pushHandler: PushHandler?
        get() = handler
        set(value) {
            handler = value
        }

    /** The vendor push SDKs are stand-ins here: registering keeps only the application context. */
    fun register(context: Context) {
        appContext = context.applicationContext
    }

    companion object {
        @JvmField
        var handler: PushHandler? = null

        @JvmField
        var appContext: Context? = null

        private val INSTANCE = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = INSTANCE
    }
}
