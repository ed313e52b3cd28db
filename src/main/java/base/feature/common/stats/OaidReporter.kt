package base.feature.common.stats

import base.crypto.CryptoUtils
import base.feature.common.net.api.ApiCallbackHolder
import org.json.JSONObject

/**
 * Uploads the device's OAID as its user id, as the IMEI is uploaded below Android Q.
 */
object OaidReporter {
    @JvmStatic
    fun report(oaid: String?) {
        if (oaid.isNullOrEmpty()) return
        val json = JSONObject()
        json.put("userId", oaid)
        json.put("userIdType", "OAID")
        ApiCallbackHolder.getService().uploadUserId(CryptoUtils.encrypt(json.toString())).enqueue(RxBusSubscriber())
    }
}
