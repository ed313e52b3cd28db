package com.lanberia.library_weather.weather.city

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.weather.module.city.cache.WeatherCache
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.sdkinit.StateSavingActivity
import app.weather.city.CityEventListener
import app.weather.city.CityItemClickListener
import app.weather.city.CityStateListener
import app.weather.city.LocationSettingsCallback
import app.weather.city.NotifyAdapterChangedAction
import app.weather.city.OpenLocationSettingsAction2
import app.weather.city.RefreshSlidingMenuAction
import app.weather.city.WidgetWeatherCallback
import app.weather.city.repository.AreaRepository
import base.util.JsonUtil
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV
import app.weather.city.CityItem
import app.weather.city.MenuAdapter
import permissions.dispatcher.PermissionUtils
import retrofit2.Call
import retrofit2.Response
import weather.location.GpsSettingsDialog
import weather.location.LocationHintDialog
import weather.location.LocationViewModel

/**
 * 城市管理: the location row, the user's cities with today's weather, and the add-city row. "编辑" shows each
 * city's delete and "set as alert city" buttons.
 */
class SlidingMenuCityActivity : StateSavingActivity() {

    var menuAdapter: MenuAdapter? = null

    val adapter: MenuAdapter?
        get() = menuAdapter

    val cityAdapter: MenuAdapter?
        get() = menuAdapter

    private var editButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sliding_menu_city)
        val menuAdapter = MenuAdapter()
        menuAdapter.itemClickListener = CityItemClickListener(this)
        menuAdapter.setItemClickListener(CityEventListener(this))
        this.menuAdapter = menuAdapter
        findViewById<RecyclerView>(R.id.recycler_menu_city).apply {
            layoutManager = LinearLayoutManager(this@SlidingMenuCityActivity)
            adapter = menuAdapter
        }
        editButton = findViewById(R.id.tv_menu_edit)
        editButton?.setOnClickListener {
            menuAdapter.editMode = !menuAdapter.editMode
            editButton?.text = if (menuAdapter.editMode) "完成" else "编辑"
            refreshMenu()
        }
        findViewById<TextView>(R.id.tv_menu_back).setOnClickListener { finish() }

        // a new located city shows at once (outside edit mode)
        val stateListener = CityStateListener(this)
        AreaRepository.locationData.observe(this) { area ->
            if (area != null) {
                stateListener.onItemCheck(CityItem(1000, area), 0)
            }
        }
        LocationViewModel.locationState.observe(this) { RefreshSlidingMenuAction(this).invoke() }
        refreshMenu()
    }

    /**
     * Lists the location row, the cities in the order they were added, and the add-city row; then loads their
     * weather.
     */
    fun refreshMenu() {
        val areas = AreaDatabase.getInstance()?.areaDao()?.getAll() ?: emptyList()
        val rows = ArrayList<CityItem>()
        rows.add(CityItem(1002))
        areas.forEach { rows.add(CityItem(1000, it)) }
        rows.add(CityItem(1001))
        menuAdapter?.setData(rows)
        loadWeather()
    }

    /** The location service is off: offer its settings page. */
    fun showCityList() {
        val dialog = GpsSettingsDialog(this)
        dialog.onConfirm = OpenLocationSettingsAction2(this)
        dialog.show()
    }

    /** The permission is missing: explain, then ask for it (or open the app's settings when it was denied for good). */
    fun showCityChoice(needRequestPermission: Boolean) {
        val dialog = LocationHintDialog(this)
        dialog.onConfirm = LocationSettingsCallback(needRequestPermission, this)
        dialog.show()
    }

    /**
     * Each city's weather: the cached widget weather first, then the server's.
     */
    fun loadWeather() {
        val areas = AreaDatabase.getInstance()?.areaDao()?.getAll() ?: return
        for (area in areas) {
            val fullName = area.areaFullName
            val cached = try {
                MMKV.defaultMMKV().decodeString("${fullName}_cache_key_weather_notification_widget", null)
            } catch (e: Exception) {
                null
            }
            if (!cached.isNullOrEmpty()) {
                JsonUtil.fromJson(cached, DTOWidgetAndNotificationWeather::class.java)?.weatherToday?.let {
                    WeatherCache.weatherMap[fullName] = it
                }
            }
            WeatherApi.instance.fetchWidgetWeather(area.convertHttpMap()).enqueue(MenuWeatherCallback(area))
        }
        NotifyAdapterChangedAction(this).invoke()
    }

    /** Writes a city's widget weather (cache, notification, widgets), then shows its day in the menu. */
    private inner class MenuWeatherCallback(private val area: AreaEntity) : ApiCallback() {
        override fun onSuccess(data: Any?, code: Int, msg: String?) {
            WidgetWeatherCallback(area).onSuccess(data, code, msg)
            (data as DTOWidgetAndNotificationWeather?)?.weatherToday?.let {
                WeatherCache.weatherMap[area.areaFullName] = it
                NotifyAdapterChangedAction(this@SlidingMenuCityActivity).invoke()
            }
        }

        override fun onFailure(call: Call<*>, t: Throwable) {
        }

        override fun onResponse(response: Response<*>) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 3 is the one requestLocationPermission passes.
        if (requestCode == 3 && PermissionUtils.verifyPermissions(*grantResults)) {
            LocationViewModel.locate(this)
        }
    }
}
