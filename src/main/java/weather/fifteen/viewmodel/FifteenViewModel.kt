/*
 * Loads the fifteen-day forecast for the current area and publishes it through fifteenData. The
 * request callback has three outcomes. onFailure and onResponse both post null and log
 * "weather_http_fail". onSuccess posts the payload, stores it as JSON in MMKV and logs
 * "weather_http_success". The optional callback runs after each of these outcomes, but not when
 * there is no current area; in that case only null is posted.
 */
package weather.fifteen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen
import com.tencent.mmkv.MMKV
import app.modules.common.http.callback.ApiCallback
import base.stat.Analytics
import base.stat.AnalyticsEvent
import base.util.JsonUtil
import app.lib.weather.api.WeatherApi
import app.weather.city.repository.AreaRepository
import retrofit2.Call
import retrofit2.Response

/**
 * 15日的viewmodel
 *
 */
class FifteenViewModel : ViewModel() {

    /**
     * Written only with postValue. Null means no data, whether from a failed request, a missing
     * area or a null success payload.
     */
    val fifteenData: MutableLiveData<DTOFifteen?> = MutableLiveData()

    /**
     * useAngling adds angling_index=1 to the request, but only when the area's request map is
     * non-null. It is also part of the cache key, so results with and without that index are
     * cached separately.
     */
    fun loadFifteen(useAngling: Boolean, callback: (() -> Unit)? = null) {
        val areaEntity = AreaRepository.currentArea()
        areaEntity?.let {
            val map = it.convertHttpMap()
            if (useAngling && map != null) {
                map["angling_index"] = "1"
            }
            WeatherApi.service().fetchFifteen(map).enqueue(object : ApiCallback() {
                override fun onFailure(call: Call<*>, t: Throwable) {
                    fifteenData.postValue(null)
                    val event = AnalyticsEvent()
                    event.name = "weather_http_fail"
                    event.put("module", "fifteen")
                    Analytics.track(event)
                    callback?.invoke()
                }

                // Handled exactly like onFailure: null is posted and a fail event is logged.
                override fun onResponse(response: Response<*>) {
                    fifteenData.postValue(null)
                    val event = AnalyticsEvent()
                    event.name = "weather_http_fail"
                    event.put("module", "fifteen")
                    Analytics.track(event)
                    callback?.invoke()
                }

                override fun onSuccess(data: Any?, code: Int, msg: String?) {
                    val fifteen = data as DTOFifteen?
                    fifteenData.postValue(fifteen)
                    // Caching needs a non-null areaFullName, a non-null payload and non-empty
                    // JSON. For example, an area named "X" with useAngling true is stored under
                    // "X_cache_key_fifteen_true".
                    it.areaFullName?.let { key ->
                        if (fifteen != null) {
                            val jsonData = JsonUtil.toJson(fifteen)
                            jsonData?.let { string ->
                                if (string.isNotEmpty()) {
                                    val cacheKey = "${key}_cache_key_fifteen_${useAngling}"
                                    val mmkv = MMKV.defaultMMKV()
                                    mmkv.encode(cacheKey, string)
                                }
                            }
                        }
                    }
                    val event = AnalyticsEvent()
                    event.name = "weather_http_success"
                    event.put("module", "fifteen")
                    Analytics.track(event)
                    // postValue delivers on the main thread later, so this callback can run before
                    // observers of fifteenData see the new value.
                    callback?.invoke()
                }
            })
        } ?: kotlin.run {
            // With no current area, no request is made and the callback is not invoked.
            fifteenData.postValue(null)
        }
    }
}
