/*
 * Fetches home-screen weather and turns it into an ordered list of tab models. fetchWeatherForArea
 * enqueues the request. Its success callback calls buildTabs, caches the response as JSON in MMKV
 * under a per-area key, starts a separate widget/notification request for the current area and
 * reports an analytics event. buildTabs posts the finished list to weatherList, and both failure
 * paths post null to it.
 */
package weather.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel
import com.lanberia.library_weather.weather.tab.dto.DTOWeather
import com.tencent.mmkv.MMKV
import app.ad.config.AdConfigManager
import app.weather.city.repository.AreaRepository
import common.util.network.NetworkUtils
import app.modules.common.http.callback.ApiCallback
import base.stat.Analytics
import base.stat.AnalyticsEvent
import base.util.JsonUtil
import app.lib.weather.api.WeatherApi
import retrofit2.Response
import retrofit2.Call

class WeatherViewModel : ViewModel() {

    val weatherList = MutableLiveData<List<BaseWeatherTabModel>>()

    fun buildTabs(
        weather: DTOWeather?,
        canRecordHoursAndFifteen: Boolean,
        updateDensityListener: ((Int, Int) -> Unit)?
    ) {
        // A null response posts nothing, so observers keep the previous list.
        if (weather == null) {
            return
        }
        val weatherRealTime = weather.weatherRealTime
        if (weatherRealTime != null) {
            // The listener gets the weather code and night flag before any tab is built.
            updateDensityListener?.invoke(
                weatherRealTime.weatherCode,
                weatherRealTime.isNight
            )
        }
        val temp = mutableListOf<BaseWeatherTabModel>()
        // Evaluates to 2, the style assumed when MMKV holds no stored style.
        val defaultStyle = try {
            "2".toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Any MMKV error gives style 0. Like every value other than 1, that selects the 1001
        // header instead of 1009.
        val currentStyle = try {
            MMKV.defaultMMKV().decodeInt("kv_key_app_style", defaultStyle)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        if (currentStyle == 1) {
            temp.add(BaseWeatherTabModel(1009, weather))
        } else {
            temp.add(BaseWeatherTabModel(1001, weather))
        }
        // Always follows the header. This entry carries a string id instead of the weather object.
        temp.add(
            BaseWeatherTabModel(
                2003, "10015templateRYQP"
            )
        )
        val hours = weather.weatherHours
        // A section is added only when its data is non-empty. Its 2000-series companion entry is
        // added only when canRecordHoursAndFifteen is true.
        if (!hours.isNullOrEmpty()) {
            temp.add(BaseWeatherTabModel(1002, weather))
            if (canRecordHoursAndFifteen) {
                temp.add(
                    BaseWeatherTabModel(
                        2000, "10015template5H"
                    )
                )
            }
        }
        val fifteens = weather.weatherFifteens
        if (!fifteens.isNullOrEmpty()) {
            temp.add(BaseWeatherTabModel(1004, weather))
            if (canRecordHoursAndFifteen) {
                temp.add(
                    BaseWeatherTabModel(
                        2001, "10015templateCP"
                    )
                )
            }
        }
        if (weather.weatherForty != null) {
            temp.add(BaseWeatherTabModel(1008, weather))
        }
        val lifeIndexes = weather.lifeIndex
        if (!lifeIndexes.isNullOrEmpty()) {
            temp.add(BaseWeatherTabModel(1005, weather))
        }

        // These two entries appear for every non-null response, whatever its content.
        temp.add(BaseWeatherTabModel(1010, weather))
        temp.add(BaseWeatherTabModel(1011, weather))
        if (weather.video != null) {
            temp.add(BaseWeatherTabModel(1006, weather))
            if (canRecordHoursAndFifteen) {
                temp.add(
                    BaseWeatherTabModel(
                        2002, "10015templateU8"
                    )
                )
            }
        }
        // An entry with an empty payload goes last, and only when the ad config returns a place
        // for the empty key.
        val adLoadPlace = AdConfigManager.getAdPlace("")
        if (adLoadPlace != null) {
            temp.add(
                BaseWeatherTabModel(
                    1007, ""
                )
            )
        }
        // Example: style 1, hours present, no fifteens, forty, life index, video or ad place, and
        // the flag true, give 1009, 2003, 1002, 2000, 1010, 1011. Posting the whole list at once
        // means observers never see a half-built list.
        weatherList.postValue(temp)
    }

    fun fetchWeatherForArea(
        area: AreaEntity?,
        updateDensityListener: ((Int, Int) -> Unit)?
    ) {
        // This only warns; the request below is still attempted.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请连接网络")
        }
        // A null area makes the call a no-op apart from the toast.
        if (area != null) {
            val paramsMap = area.convertHttpMap()
            WeatherApi.instance.fetchWeather(paramsMap)
                .enqueue(object : ApiCallback() {

                    override fun onSuccess(t: Any?, errorCode: Int, toastText: String?) {
                        // This path always builds tabs with the flag true. A null body still
                        // reaches buildTabs, which returns without posting.
                        val weather = t as DTOWeather?
                        buildTabs(weather, true, updateDensityListener)

                        // 缓存DTOWeather对象
                        if (area != null) {
                            val areaFullName = area.areaFullName
                            if (areaFullName != null && weather != null) {
                                val weatherJson = JsonUtil.toJson(weather)
                                if (!weatherJson.isNullOrEmpty()) {
                                    // For example, area Hangzhou is stored under
                                    // Hangzhou_cache_key_weather_home. Each area keeps only its
                                    // latest response, and each success overwrites it.
                                    val weatherCacheKey = areaFullName + "_cache_key_weather_home"
                                    val mmkv = MMKV.defaultMMKV()
                                    if (weatherJson != null) {
                                        mmkv.encode(weatherCacheKey, weatherJson)
                                    } else {
                                        mmkv.remove(weatherCacheKey)
                                    }
                                }
                            }
                        }
                        // 单独调用一次小组件数据
                        val mainArea = AreaRepository.currentArea()
                        if (mainArea != null) {
                            val weatherWidgetAndNotifyParams = mainArea.convertHttpMap()
                            // Sent after every successful home fetch, for whichever area is
                            // current, which may differ from the area just fetched.
                            // WidgetNotificationCallback handles the result.
                            WeatherApi.instance.fetchWidgetWeather(weatherWidgetAndNotifyParams)
                                .enqueue(
                                WidgetNotificationCallback(mainArea)
                            )
                        }
                        // 上报请求成功事件
                        val event = AnalyticsEvent()
                        event.name = "weather_http_success"
                        event.put("module", "home")
                        Analytics.report(event)
                    }

                    // Both failure paths clear the tabs by posting null and report the same fail
                    // event, so observers must handle a null list.
                    override fun onFailure(call: Call<*>, t: Throwable) {
                        weatherList.postValue(null)
                        val event = AnalyticsEvent()
                        event.name = "weather_http_fail"
                        event.put("module", "home")
                        Analytics.report(event)
                    }

                    override fun onResponse(response: Response<*>) {
                        weatherList.postValue(null)
                        val event = AnalyticsEvent()
                        event.name = "weather_http_fail"
                        event.put("module", "home")
                        Analytics.report(event)
                    }
                })
        }
    }

}
