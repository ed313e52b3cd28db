/*
 * Handles taps on the side-menu city list by the id of the tapped view: the delete icon removes a
 * city when more than one exists, and the set-default view makes the tapped city the default and
 * then refreshes the notification and widgets from cached weather. State is shared through
 * AreaRepository's LiveData (location city and current city) and the AreaDatabase DAO. The owning
 * SlidingMenuCityActivity supplies the adapter, the menu refresh and the weather reload. When no
 * cached weather is found for the tapped city, activity.loadWeather() is called instead.
 */
package app.weather.city

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.base.adapter.BaseViewHolder
import app.notification.WeatherNotifier
import app.sdkinit.SdkInitApplication
import base.util.JsonUtil
import app.weather.AppConfig
import app.weather.city.repository.AreaRepository
import app.widget.update.WidgetRefresher
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV

/**
 * 侧边栏城市项点击逻辑：删除城市、设置默认城市
 */
class CityItemClickListener(private val activity: SlidingMenuCityActivity) :
    BaseViewHolder.ItemClickListener<Any?> {

    /**
     * 点击列表元素
     */
    override fun onItemClick(view: View?, item: Any?, position: Int) {

        // 点击项
        val cityItem = item as CityItem?

        when (view?.id) {
            // Deletion runs only when getCityCount() returns more than 1; otherwise the toast
            // below is shown. The adapter row is removed before the database row, and it is
            // removed even if cityItem or its area is null.
            R.id.iv_edit_delete -> {
                // 是否至少保留一个
                if (AreaRepository.getCityCount() > 1) {
                    // 删除数据
                    activity.cityAdapter?.removeItem(position)

                    // 删除数据库中数据
                    cityItem?.area?.let { selectArea ->
                        // 删除的是定位城市
                        if (selectArea.isLocationCity) {
                            // 清空定位城市
                            AreaRepository.locationCityData.postValue(null)
                        }
                        // 数据库中删除
                        AreaDatabase.getInstance()?.areaDao()?.delete(selectArea)

                        // 删除的是当前城市时，切换到第一个城市
                        if (selectArea == AreaRepository.currentCityData.value) {
                            // The remaining rows are read after the delete so the first one can
                            // become the current city; the match above relies on AreaEntity
                            // equality.
                            val datas =
                                AreaDatabase.getInstance()?.areaDao()?.getAll()
                            // A null or empty result leaves the current city unchanged. postValue
                            // delivers asynchronously to the main thread, so observers see the new
                            // city later, not on this line.
                            if (datas?.isNotEmpty() == true) {
                                // 在第一个位置
                                (AreaRepository.currentCityData as MutableLiveData<AreaEntity?>).postValue(datas[0])
                            }
                        }
                    }
                } else {
                    // Shown when the count check fails; nothing is removed in that case.
                    ToastUtils.showShort("至少保留一个城市")
                }
            }
            // If the area is already the default, the database writes and menu refresh are
            // skipped, but the cache lookup and notification and widget refresh below still run.
            R.id.tv_set_as_alert -> {
                // 设置默认城市
                cityItem?.area?.let { selectArea ->
                    if (!selectArea.isDefaultCity) {
                        // 将原默认城市设置为非默认
                        AreaDatabase.getInstance()?.areaDao()?.getDefaultCity()?.let { defaultArea ->
                            // 取消默认
                            defaultArea.defaultCity = 0
                            // The previous default is demoted and saved before the tapped area is
                            // written with defaultCity = 1.
                            AreaDatabase.getInstance()?.areaDao()?.update(defaultArea)
                        }

                        // 当前选中的城市
                        selectArea.defaultCity = 1
                        // 更新数据库
                        AreaDatabase.getInstance()?.areaDao()?.update(selectArea)
                        // Called only after both updates so the menu is rebuilt from the new
                        // default flags.
                        activity.refreshMenu()
                    }

                    // 取缓存数据 => 显示到Widget Notification中
                    val cacheModel = selectArea.areaFullName?.let { fullName ->
                        // 构建 key
                        val key = "${fullName}_cache_key_weather_notification_widget"

                        // 通过缓存 key 获取缓存类
                        var cacheJson: String? = null
                        // The key is the full name plus a fixed suffix; for example, the full name
                        // "A" reads "A_cache_key_weather_notification_widget". A read exception is
                        // printed and treated as no cache. A null or empty string, or a null
                        // areaFullName, leaves cacheModel null.
                        try {
                            cacheJson = MMKV.defaultMMKV().decodeString(key, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // 解析缓存数据
                        if (cacheJson.isNullOrEmpty()) null else JsonUtil.fromJson(cacheJson, DTOWidgetAndNotificationWeather::class.java)
                    }

                    // 刷新Notification
                    cacheModel?.let { weatherModel ->

                        // 仅天气App
                        if (AppConfig.is_weather_app) {
                            // 判断是否为默认城市
                            var needChecked = false
                            // The notification is rebuilt only in the weather app, and only when
                            // the tapped area equals the area returned by
                            // AreaRepository.getDefaultCity().
                            val selectedItem =
                                AreaRepository.getDefaultCity()
                            // 选中的是默认城市
                            if (selectedItem != null && selectArea == selectedItem) {
                                needChecked = true
                            }

                            // 默认城市
                            if (needChecked) {
                                // 刷新Notification
                                val notification = WeatherNotifier().buildWeatherNotification(
                                    selectArea,
                                    weatherModel,
                                    1000
                                )
                                // The same id, 1000, goes to both the builder and notify(), so
                                // each refresh replaces the one notification instead of adding
                                // another. Any exception while getting the service or posting is
                                // printed and ignored, and the widget refresh still runs.
                                try {
                                    (SdkInitApplication.getInstance()
                                        ?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                                        1000,
                                        notification
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // 刷新Widget组件
                        WidgetRefresher.refreshWidgets(selectArea, weatherModel)
                    } ?: kotlin.run {
                        // 无缓存数据
                        activity.loadWeather()
                    }
                }


            }
        }
    }
}
