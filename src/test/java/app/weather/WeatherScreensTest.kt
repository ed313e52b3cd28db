/*
 * Opens three detail screens with the extras their cards put in the intent and checks what they
 * show. The rank test takes the city's current rank from the server's AQI answer, waits for the
 * rank list, and checks that the adapter's selected position stays on the city after the sort
 * order is flipped. The moon test builds MoonActivity for fixed instants given in UTC and reads
 * the phase, illumination and rise and set texts. The tide test saves a coastal city and checks
 * the order and format of today's tide rows.
 */
package app.weather

import app.weather.WeatherTestSupport.addCity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lib.weather.api.WeatherApi
import app.weather.city.repository.AreaRepository
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.aqi.AqiCityRankActivity
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi
import com.lanberia.library_weather.weather.moon.MoonActivity
import com.lanberia.library_weather.weather.tide.TideListActivity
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The AQI rank, the moon and the tides, each opened the way its card opens it. */
@RunWith(RobolectricTestRunner::class)
class WeatherScreensTest {

    @Before
    fun setUp() = WeatherTestSupport.freshState()

    @After
    fun tearDown() = WeatherTestSupport.closeDatabase()

    @Test
    fun rankHighlightsTheOwnCityAndKeepsItHighlightedWhenTheOrderIsTurned() {
        // Guangzhou is saved first so that currentArea has a city to build the AQI request from.
        addCity("440100", "广东省广州市", "广州", 23.1291, 113.2644)
        // what the AQI card's rank row passes on: the city's place in the rank
        val aqi = WeatherApi.instance.fetchAqi(AreaRepository.currentArea()!!.convertHttpMap()).execute().body()!!.data as DTOAqi
        val intent = Intent(RuntimeEnvironment.getApplication(), AqiCityRankActivity::class.java)
            .putExtra("arg_rank", aqi.cityRank.rankingNow)
        val activity = Robolectric.buildActivity(AqiCityRankActivity::class.java, intent).setup().get()
        // The rank list loads asynchronously, and any item at all means it has arrived.
        WeatherTestSupport.waitFor("the rank list") { activity.rankAdapter.itemCount > 0 }

        val adapter = activity.rankAdapter
        // Reads the city at the adapter's selected position, so the check follows the highlight
        // wherever sorting moves it.
        fun highlighted() = (adapter.getItem(adapter.selectedPosition) as com.lanberia.library_weather.weather.aqi.dto.DTOCityRank.DTOCityRankItem).city
        assertEquals("广州", highlighted())
        val first = adapter.getItem(0) as com.lanberia.library_weather.weather.aqi.dto.DTOCityRank.DTOCityRankItem
        // In the first order the top row has rank 1, so the list starts with the best rank.
        assertEquals(1, first.ranking)
        // Only the suffix of the update time is checked, because the time itself varies.
        assertTrue(activity.findViewById<TextView>(R.id.tv_rank_update_time).text.endsWith("更新"))

        // Tapping the sort control reverses the order.
        activity.findViewById<android.view.View>(R.id.linear_rank_sort).performClick()
        assertEquals("广州", highlighted())
        // After reversing, the first row holds the last rank. That equals the item count when
        // ranks run from 1 to n without gaps, so 300 cities put rank 300 on top.
        assertEquals(adapter.itemCount, (adapter.getItem(0) as com.lanberia.library_weather.weather.aqi.dto.DTOCityRank.DTOCityRankItem).ranking)
        // The sort icon is identified by the resource it was created from.
        assertEquals(R.mipmap.ic_city_rank_down, shadowOf(activity.sortIcon.drawable).createdFromResId)
        // the day's ranking may put the city below the screen
        activity.recyclerView.scrollToPosition(adapter.selectedPosition)
        // Idling lets the scroll take effect before the lookup. row lays the list out again and
        // throws if Guangzhou is not among the laid-out rows.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val row = WeatherTestSupport.row(activity.recyclerView, "广州")
        // The highlighted row's background is the gradient drawable, compared by resource id.
        assertEquals(R.drawable.shape_gradient_item_bg_horizontal, shadowOf(row.background).createdFromResId)
    }

    private fun moonAt(utc: String): MoonActivity {
        // The calendar uses Shanghai time but is set from a UTC instant, so the moment is the same
        // and only its fields shift: 17:54 UTC reads 01:54 of the next day.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
        // Locale.US keeps the digit parsing independent of the device locale, and a malformed
        // string throws ParseException here.
        calendar.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(utc)!!
        // The whole Calendar travels as a Serializable extra, alongside the place's name and
        // coordinates.
        val intent = Intent(RuntimeEnvironment.getApplication(), MoonActivity::class.java)
            .putExtra("arg_city_name", "朝阳区")
            .putExtra("arg_is_location", true)
            .putExtra("arg_latitude", 39.9219)
            .putExtra("arg_longitude", 116.4431)
            .putExtra("arg_calendar", calendar)
        return Robolectric.buildActivity(MoonActivity::class.java, intent).setup().get()
    }

    @Test
    fun moonPhaseAndLightAreWorkedOutForThePlaceAndTime() {
        // full moon 2024-01-25 17:54 UTC, new moon 2024-02-09 22:59 UTC, first quarter 2024-02-16 15:01 UTC
        val full = moonAt("2024-01-25 17:54")
        // Phase names are compared as exact strings at the three instants listed above.
        assertEquals("满月", full.findViewById<TextView>(R.id.tv_moon_phase).text.toString())
        val lit = full.findViewById<TextView>(R.id.tv_moon_illumination).text.toString()
        // Either 99.x or exactly 100.00% is accepted, so rounding at the second decimal passes in
        // both directions.
        assertTrue(lit, lit.startsWith("受照占比99.") || lit == "受照占比100.00%")
        assertEquals("朝阳区", full.findViewById<TextView>(R.id.tv_moon_city).text.toString())
        val rise = full.findViewById<TextView>(R.id.tv_moon_rise).text.toString()
        val set = full.findViewById<TextView>(R.id.tv_moon_set).text.toString()
        // Rise and set only need an HH:mm time after the label, and anything after that time is
        // allowed.
        assertTrue(rise, rise.matches(Regex("月出 \\d\\d:\\d\\d.*")))
        assertTrue(set, set.matches(Regex("月落 \\d\\d:\\d\\d.*")))

        // Each call builds a new MoonActivity for its own instant.
        assertEquals("新月", moonAt("2024-02-09 22:59").findViewById<TextView>(R.id.tv_moon_phase).text.toString())
        assertEquals("上弦月", moonAt("2024-02-16 15:01").findViewById<TextView>(R.id.tv_moon_phase).text.toString())
    }

    @Test
    fun tideListShowsTheDaysHighAndLowTidesAtTheCitysPort() {
        // Qingdao is saved as the current city for the tide lookup.
        addCity("370200", "山东省青岛市", "青岛", 36.0671, 120.3826)
        // Today's date in the device zone, in the yyyy-MM-dd form passed as arg_date.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val intent = Intent(RuntimeEnvironment.getApplication(), TideListActivity::class.java).putExtra("arg_date", today)
        val activity = Robolectric.buildActivity(TideListActivity::class.java, intent).setup().get()
        // The adapter may still be null before the answer is bound, and null counts as 0.
        WeatherTestSupport.waitFor("the tides") { (activity.adapter?.itemCount ?: 0) > 0 }

        val list = activity.findViewById<RecyclerView>(R.id.recycler_tide)
        WeatherTestSupport.layOut(list)
        // Each row's texts in view order. Going by the checks below, index 0 is the time, 1 the
        // tide kind and 2 the height.
        val rows = (0 until list.childCount).map { WeatherTestSupport.texts(list.getChildAt(it)) }
        // A day normally has about four turns of the tide, so 3 to 5 rows are allowed.
        assertTrue(rows.toString(), rows.size in 3..5)
        // high and low tides take turns, in time order
        rows.zipWithNext().forEach { (a, b) ->
            assertTrue(rows.toString(), a[1] != b[1] && a[0] < b[0])
        }
        // The a[0] < b[0] check above compares times as strings. That orders them correctly only
        // because they are zero-padded HH:mm, so "09:15" < "15:40"; this line enforces that format
        // and a height ending in cm.
        assertTrue(rows.toString(), rows.all { it[0].matches(Regex("\\d\\d:\\d\\d")) && it[2].endsWith("cm") })
    }
}
