/*
 * Checks the city menu end to end under Robolectric. setUp saves two cities. openMenu builds
 * MainActivity, clicks the weather tab's city title, and builds SlidingMenuCityActivity from the
 * intent that click started. Each test then acts on the menu's RecyclerView. todayOf asks
 * WeatherApi directly for the same widget weather, so the expected temperatures come from the
 * server's answer rather than fixed numbers. The state the tests share is static
 * (WeatherCache.weatherMap, the area database singleton and AreaRepository's live data), so setUp
 * resets it before any city is added, and tearDown closes the database.
 */
package app.weather

import app.weather.WeatherTestSupport.addCity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.weather.module.city.cache.WeatherCache
import app.lib.weather.api.WeatherApi
import app.weather.city.repository.AreaRepository
import app.weather.page.WeatherTabFragment
import com.lanberia.jimiweather.home.MainActivity
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** City management, opened with the weather tab's city title: each city's weather, delete, set the alert city. */
@RunWith(RobolectricTestRunner::class)
class CityMenuTest {

    @Before
    fun setUp() {
        WeatherTestSupport.freshState()
        // weatherMap is a static cache that outlives a test. The first test waits for it to hold
        // exactly 2 entries, so leftover entries could end that wait early or never.
        WeatherCache.weatherMap.clear()
        addCity("110105", "北京市朝阳区", "朝阳区", 39.9219, 116.4431)
        // Added last, Guangzhou ends up as the current city, which the edit test relies on when it
        // deletes that row.
        addCity("440100", "广东省广州市", "广州", 23.1291, 113.2644)
    }

    @After
    fun tearDown() = WeatherTestSupport.closeDatabase()

    private fun openMenu(): Pair<SlidingMenuCityActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.fragments.first { it is WeatherTabFragment } as WeatherTabFragment
        // Clearing first makes nextStartedActivity return the activity the title click started,
        // not one queued while MainActivity was being set up.
        shadowOf(app).clearNextStartedActivities()
        tab.binding!!.tvCity.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SlidingMenuCityActivity::class.java.name, intent.component!!.className)
        // The menu is built from the captured intent, so it gets whatever extras the click put in.
        val menu = Robolectric.buildActivity(SlidingMenuCityActivity::class.java, intent).setup().get()
        return menu to menu.findViewById(R.id.recycler_menu_city)
    }

    private fun todayOf(fullName: String): DTOWidgetAndNotificationWeather.DTODay {
        // The city is looked up by full name among the saved areas, so the request parameters come
        // from that stored row through convertHttpMap.
        val area = AreaDatabase.getInstance()!!.areaDao().getAll().first { it.areaFullName == fullName }
        // execute() runs the call synchronously on the test thread. body() and data are forced
        // non-null, so a failed or empty answer fails the test right here.
        val answer = WeatherApi.instance.fetchWidgetWeather(area.convertHttpMap()).execute().body()!!.data
        return (answer as DTOWidgetAndNotificationWeather).weatherToday!!
    }

    @Test
    fun eachCityShowsTodaysWeatherFromTheServer() {
        val chaoyang = todayOf("北京市朝阳区")
        val guangzhou = todayOf("广东省广州市")
        val (_, list) = openMenu()
        // The menu fetches each city off the main thread, and the cache holds one entry per city
        // once both answers have arrived.
        WeatherTestSupport.waitFor("both cities' weather") { WeatherCache.weatherMap.size == 2 }
        WeatherTestSupport.layOut(list)
        val texts = WeatherTestSupport.texts(list)
        // The adapter counts more than the two city rows, so the expected count is 4 rather than
        // 2.
        assertEquals(4, list.adapter!!.itemCount)
        // Temperatures are compared in "low~high°" form as truncated whole numbers: 18.6 and 26.2
        // give "18~26°".
        assertTrue(texts.toString(), texts.containsAll(listOf("朝阳区", "广州",
            "${chaoyang.tempLow.toInt()}~${chaoyang.tempHigh.toInt()}°",
            "${guangzhou.tempLow.toInt()}~${guangzhou.tempHigh.toInt()}°")))
        // each fetch is kept for the notification and widgets
        assertTrue(MMKV.defaultMMKV().decodeString("广东省广州市_cache_key_weather_notification_widget", null) != null)
    }

    @Test
    fun editDeletesACityButKeepsTheLastOne() {
        val (menu, list) = openMenu()
        // The edit toggle is clicked before any row control, as a user would.
        menu.findViewById<View>(R.id.tv_menu_edit).performClick()
        WeatherTestSupport.row(list, "广州").findViewById<View>(R.id.iv_edit_delete).performClick()
        // Laying out again lets the list rebind after the delete before its texts are read.
        WeatherTestSupport.layOut(list)
        assertEquals(listOf("北京市朝阳区"), AreaDatabase.getInstance()!!.areaDao().getAll().map { it.areaFullName })
        assertFalse(WeatherTestSupport.texts(list).contains("广州"))
        // the current city was deleted: the first left becomes current
        assertEquals("北京市朝阳区", AreaRepository.currentArea.value!!.areaFullName)

        // With one city left the delete is refused: a toast appears and the count stays at 1.
        WeatherTestSupport.row(list, "朝阳区").findViewById<View>(R.id.iv_edit_delete).performClick()
        assertEquals("至少保留一个城市", WeatherTestSupport.latestToast())
        assertEquals(1, AreaRepository.cityCount())
    }

    @Test
    fun setAsAlertCityMovesTheDefault() {
        val (menu, list) = openMenu()
        menu.findViewById<View>(R.id.tv_menu_edit).performClick()
        // Tapping Guangzhou's alert control moves the default flag to that city.
        WeatherTestSupport.row(list, "广州").findViewById<View>(R.id.tv_set_as_alert).performClick()
        WeatherTestSupport.layOut(list)
        assertEquals("广东省广州市", AreaRepository.getDefaultCity()!!.areaFullName)
        // Both rows' labels are checked, so the previous default's row must also be rebound to the
        // unset text.
        assertEquals("已为提醒城市", WeatherTestSupport.row(list, "广州").findViewById<TextView>(R.id.tv_set_as_alert).text.toString())
        assertEquals("设为提醒城市", WeatherTestSupport.row(list, "朝阳区").findViewById<TextView>(R.id.tv_set_as_alert).text.toString())
    }
}
