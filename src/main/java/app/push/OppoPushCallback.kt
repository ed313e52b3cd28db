/*
 * Receives the push SDK's registration result through ICallBackResultService and writes the
 * response code to the info log.
 */
package app.push

import android.util.Log
import app.core.base.push.PushManager
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * OPPO 推送注册回调
 */
class OppoPushCallback(private val push: PushManager) : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerId: String?) {
        Log.i("OppoPushCallback", "register: $responseCode")
    }
}
