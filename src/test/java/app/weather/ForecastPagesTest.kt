/*
 * Checks three main-screen pages against what the server returns for the same city. Each test
 * first fetches the expected data straight from WeatherApi with the current area's parameters. It
 * then hosts the fragment in a bare FragmentActivity, waits for the adapter to reach a known size,
 * and reads the laid-out texts. setUp saves Guangzhou as the only city, so params always describes
 * that city and the titles use its short name.
 */
package app.weather

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.weather.page.fifteen.FifteenFragment
import app.lib.weather.api.WeatherApi
import app.weather.city.repository.AreaRepository
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.aqi.AqiFragment
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import com.lanberia.library_weather.weather.fifteen.FifteenDayFragment
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen
import com.lanberia.library_weather.weather.forty.FortyDayFragment
import com.lanberia.library_weather.weather.forty.dto.DTOForty
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The main screen's 15-day, 40-day and air-quality pages, each made and shown as MainActivity.switchTab does. */
@RunWith(RobolectricTestRunner::class)
class ForecastPagesTest {

    @Before
    fun setUp() {
        WeatherTestSupport.freshState()
        // Saved through AreaRepository.addCity, the same call that WeatherTestSupport.addCity
        // wraps.
        AreaRepository.addCity(DTOAreaInfo().apply {
            areaId = "440100"; areaFullName = "广东省广州市"; areaName = "广州"; lat = 23.1291; lng = 113.2644
        })
    }

    @After
    fun tearDown() = WeatherTestSupport.closeDatabase()

    private fun show(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction immediately, so the fragment's view exists when show
        // returns. android.R.id.content is the activity's root container.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Built from the saved current area, so each expected answer is for the same city the page
     * shows.
     */
    private fun params() = AreaRepository.currentArea()!!.convertHttpMap()

    @Test
    fun fifteenDaysShowADayPageATabAndCardsForEachDayOfTheServersAnswer() {
        val expected = WeatherApi.instance.fetchFifteen(params()).execute().body()!!.data as DTOFifteen
        val fragment = FifteenDayFragment.newInstance(false, false, null)
        val activity = show(fragment)
        // The pager gets one page per day in the answer, so the count matches fifteenList.size
        // once the data is bound.
        WeatherTestSupport.waitFor("the fifteen days") { fragment.pagerAdapter?.count == expected.fifteenList.size }

        WeatherTestSupport.layOut(activity.window.decorView)
        // The title joins the city's short name with "15日天气".
        assertEquals("广州 15日天气", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The check uses startsWith because the first tab's text carries more after the today
        // label.
        assertTrue(fragment.tabLayout!!.getTabAt(0)!!.text!!.startsWith("今天"))
        val today = expected.fifteenList[0].weather
        val page = fragment.pagerAdapter!!.getItem(0) as FifteenFragment
        WeatherTestSupport.layOut(page.recyclerView!!)
        val texts = WeatherTestSupport.texts(page.recyclerView!!)
        // Humidity is a fraction in the answer: 0.63 shows as "63%" after multiplying by 100 and
        // truncating.
        assertTrue(texts.toString(), texts.contains("${today.tempLow.toInt()}~${today.tempHigh.toInt()}°"))
        assertTrue(texts.contains(today.weatherText))
        assertTrue(texts.contains("${(today.humidity * 100).toInt()}%"))
    }

    @Test
    fun fortyDaysShowTheMonthCalendarWithTodayPickedAndTheRainOutlook() {
        val expected = WeatherApi.instance.fetchForty(params()).execute().body()!!.data as DTOForty
        val fragment = FortyDayFragment().apply {
            // Built with arg_has_back set to false, the way the tab bar hosts it.
            arguments = android.os.Bundle().apply { putBoolean("arg_has_back", false) }
        }
        val activity = show(fragment)
        // The wait ends when the adapter holds 3 items, the number it has once the answer is
        // bound.
        WeatherTestSupport.waitFor("the forty days") { fragment.adapter?.itemCount == 3 }
        WeatherTestSupport.layOut(activity.window.decorView)

        val texts = WeatherTestSupport.texts(fragment.recyclerView!!)
        // The month heading comes from the first day's timestamp, and Calendar.MONTH is 0-based,
        // so a January timestamp reads "…年1月".
        val first = Calendar.getInstance().apply { timeInMillis = expected.weatherList[0].timestamp }
        assertTrue(texts.toString(), texts.contains("${first[Calendar.YEAR]}年${first[Calendar.MONTH] + 1}月"))
        val today = expected.weatherList[0]
        assertTrue(texts.contains("${today.tempLow.toInt()}~${today.tempHigh.toInt()}°"))
        // The picked-day label must start with the full date, using a zero-padded month and day in
        // the device's locale and zone. Whatever follows is not checked.
        assertTrue(texts.any { it.startsWith(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(today.timestamp)) })
        assertTrue(texts.contains(expected.rain.labelMain))
    }

    @Test
    fun airQualityShowsTheIndexStationsAndRankOfTheServersAnswer() {
        val expected = WeatherApi.instance.fetchAqi(params()).execute().body()!!.data as DTOAqi
        val fragment = AqiFragment().apply {
            arguments = android.os.Bundle().apply { putBoolean("arg_has_back", false) }
        }
        val activity = show(fragment)
        // Four adapter items mean the answer has been bound.
        WeatherTestSupport.waitFor("the air quality") { fragment.adapter?.itemCount == 4 }
        WeatherTestSupport.layOut(activity.window.decorView)

        val texts = WeatherTestSupport.texts(fragment.recyclerView!!)
        // The index is shown truncated to a whole number: 57.8 shows as "57".
        assertTrue(texts.toString(), texts.contains(expected.aqiInfo.aqi.toInt().toString()))
        assertTrue(texts.contains(expected.aqiInfo.aqiText))
        // Only the first station is checked, and it must be on screen without scrolling.
        assertTrue(texts.contains(expected.stationData[0].station))
        // This is the fixed label of the rank entry row.
        assertTrue(texts.contains("看我的城市排第几？"))
    }
}
