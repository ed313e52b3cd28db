package app.ad.sdk.platform.huawei

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

/** Stand-in for the Huawei ads service connection (the service is not rebuilt): nothing to read from the binder. */
class HuaweiAdServiceConnection(private val context: Context) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
    override fun onServiceDisconnected(name: ComponentName?) {}
}
