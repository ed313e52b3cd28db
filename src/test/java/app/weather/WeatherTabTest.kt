/*
 * Tests the home weather tab, mostly hosted in a bare FragmentActivity, plus one run of the full
 * MainActivity. openTab adds WeatherTabFragment with an empty Bundle and commits it immediately.
 * The tests wait until the pager or the current page's list has data, lay it out, and compare its
 * texts with a direct WeatherApi fetch for the same area. The caching checks read MMKV keys built
 * from the city's full name, one for the home page and one for the notification and widget data.
 * The notification test also reads the posted notification's content view.
 */
package app.weather

import app.weather.WeatherTestSupport.addCity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.lib.weather.api.WeatherApi
import app.weather.city.repository.AreaRepository
import app.weather.page.WeatherTabFragment
import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lanberia.library_weather.R
import com.nlf.calendar.Solar
import java.time.LocalDate
import base.util.JsonUtil
import com.lanberia.jimiweather.home.MainActivity
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.tab.dto.DTOWeather
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home weather tab, made as MainActivity.switchTab makes it: a page per saved city, each with its weather. */
@RunWith(RobolectricTestRunner::class)
class WeatherTabTest {

    @Before
    fun setUp() {
        WeatherTestSupport.freshState()
        addCity("110105", "北京市朝阳区", "朝阳区", 39.9219, 116.4431)
        // Guangzhou is added last, and the tab starts on it, so the pager's current item is 1, the
        // second page.
        addCity("440100", "广东省广州市", "广州", 23.1291, 113.2644)
    }

    @After
    fun tearDown() = WeatherTestSupport.closeDatabase()

    private fun openTab(): Pair<FragmentActivity, WeatherTabFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = WeatherTabFragment().apply { arguments = Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return activity to tab
    }

    @Test
    fun aPagePerSavedCityTitledWithTheCurrentCityAndSwipingMakesTheNextCurrent() {
        val (activity, tab) = openTab()
        val pager = tab.binding!!.viewPageWeather
        // One page per saved city, and the adapter fills only after the cities load.
        WeatherTestSupport.waitFor("a page per city") { pager.adapter?.count == 2 }
        WeatherTestSupport.layOut(activity.window.decorView)
        assertEquals("广州", tab.binding!!.tvCity.text.toString())
        assertEquals(1, pager.currentItem)

        // Moving to page 0 should make Chaoyang current. The title updates through posted work, so
        // the test waits for it.
        pager.currentItem = 0
        WeatherTestSupport.waitFor("the title to follow") { tab.binding!!.tvCity.text.toString() == "朝阳区" }
        // The repository's current area follows the swipe, not just the title.
        assertEquals("北京市朝阳区", AreaRepository.getCurrentArea()!!.areaFullName)
    }

    @Test
    fun thePageShowsTheServersWeatherAndKeepsItForTheNextStart() {
        // a zone where GMT+8 is on another day: the almanac card keeps to the device's day
        WeatherTestSupport.offGmt8Day { showsTheServersWeather() }
    }

    private fun showsTheServersWeather() {
        val area = AreaRepository.getCurrentArea()!!
        // Fetched before the tab opens, so this is the answer the page should show.
        val expected = WeatherApi.instance.fetchWeather(area.convertHttpMap()).execute().body()!!.data as DTOWeather
        // Loaded before openTab, so the page is built with the ad config already in place.
        WeatherTestSupport.loadAdConfig()
        val (activity, tab) = openTab()
        // The wait needs more than 4 items in the current page's adapter, so a partly built list
        // does not end it.
        WeatherTestSupport.waitFor("the page list") { (tab.currentPage()?.adapter?.itemCount ?: 0) > 4 }
        WeatherTestSupport.layOut(activity.window.decorView)

        val list = tab.currentPage()!!.binding!!.recyclerWeather
        WeatherTestSupport.layOut(list)
        val texts = WeatherTestSupport.texts(list)
        // The real-time temperature shows truncated with a degree sign: 26.7 shows as "26°".
        assertTrue(texts.toString(), texts.contains("${expected.weatherRealTime.temperature.toInt()}°"))
        assertTrue(texts.contains(expected.weatherRealTime.weatherText))
        // the 15-day card, wherever the rows above it (ads too) leave it: the whole list laid out at once
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        )
        // A 20000-pixel-tall layout binds every row, rather than the 1920 pixels' worth that
        // layOut gives.
        list.layout(0, 0, 1080, 20000)
        val first = expected.weatherFifteens[0]
        assertTrue(WeatherTestSupport.texts(list).contains("${first.tempLow.toInt()}~${first.tempHigh.toInt()}°"))
        val today = LocalDate.now()
        // The almanac text is the lunar day's yi list joined by spaces, computed for
        // LocalDate.now() in the default zone that offGmt8Day has set.
        assertEquals(Solar.fromYmd(today.year, today.monthValue, today.dayOfMonth).lunar.dayYi.joinToString(" "),
            list.findViewById<TextView>(R.id.lunar_date_text).text.toString())
        // the news channels scroll, so each name has room
        assertEquals(TabLayout.MODE_SCROLLABLE, list.findViewById<TabLayout>(R.id.tab_layout).tabMode)
        // The home cache key is the full name plus "_cache_key_weather_home", and its JSON must
        // include the real-time block.
        assertTrue(MMKV.defaultMMKV().decodeString("广东省广州市_cache_key_weather_home", null)!!.contains("weatherRealTime"))
    }

    @Test
    fun thePagesFetchWritesTheNotificationAndWidgetWeather() {
        val key = "广东省广州市_cache_key_weather_notification_widget"
        // The key must be empty before MainActivity starts, so the value read later comes from
        // this start.
        assertEquals(null, MMKV.defaultMMKV().decodeString(key, null))
        // Starting MainActivity is enough for the page fetch to write the key, with nothing
        // tapped.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        WeatherTestSupport.waitFor("the widget weather") { MMKV.defaultMMKV().decodeString(key, null) != null }
        val cached = JsonUtil.fromJson(MMKV.defaultMMKV().decodeString(key, null)!!, DTOWidgetAndNotificationWeather::class.java)!!
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The weather notification is expected under id 1000, and !! fails the test if none was
        // posted there.
        val posted = shadowOf(manager).getNotification(1000)!!
        // The RemoteViews are inflated into a throwaway FrameLayout so their texts can be read.
        val texts = WeatherTestSupport.texts(posted.contentView.apply(context, FrameLayout(context)))
        // The notification shows the city's short name and the cached real-time temperature,
        // truncated.
        assertTrue(texts.toString(), texts.containsAll(listOf("广州", "${cached.weatherRealTime!!.temperature.toInt()}°")))
    }
}
