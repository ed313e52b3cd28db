package base.feature.weather.calendar.festival

import app.modules.common.http.callback.ApiCallback
import base.util.JsonUtil
import com.tencent.mmkv.MMKV

/**
 * Keeps the festival data the server answers when its version differs from the one held: the list under MMKV
 * "cache_key_festival_data", the version under "cache_key_festival_version" (sent with the next request).
 */
class FestivalCallback : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        val festivals = data as? DTOFestivalData ?: return
        val version = festivals.version
        val list = festivals.list
        if (version.isNullOrEmpty() || list == null) return
        val mmkv = MMKV.defaultMMKV()
        if (version == mmkv.decodeString(KEY_VERSION, "")) return
        mmkv.encode(KEY_DATA, JsonUtil.toJson(list))
        mmkv.encode(KEY_VERSION, version)
    }

    companion object {
        private const val KEY_VERSION = "cache_key_festival_version"
        private const val KEY_DATA = "cache_key_festival_data"
    }
}
