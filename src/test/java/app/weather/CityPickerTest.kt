/*
 * Tests the city picker activity. openPicker builds the picker and waits until its view model has
 * published the city lists. page switches the ViewPager to a tab and returns that tab's fragment.
 * Each test then taps rows or types into the search box and checks what AreaRepository saved.
 * Results computed off the main thread are awaited with waitFor, and work posted back to the main
 * thread is flushed by idling the main looper before asserting.
 */
package app.weather

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.weather.city.HotCityFragment
import app.weather.city.LevelCityFragment
import app.weather.city.repository.AreaRepository
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_weather.weather.city.SelectCityActivity
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.weather.WeatherTestSupport.row
import app.weather.WeatherTestSupport.texts
import app.weather.WeatherTestSupport.waitFor

/** Adding a city: hot cities, level by level, search; locating from the picker. */
@RunWith(RobolectricTestRunner::class)
class CityPickerTest {

    @Before
    fun setUp() = WeatherTestSupport.freshState()

    @After
    fun tearDown() = WeatherTestSupport.closeDatabase()

    /** The picker as the city menu's "add city" row opens it. */
    private fun openPicker(): SelectCityActivity {
        // The intent carries arg_from_splash=false, matching the entry from the city menu.
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectCityActivity::class.java)
            .putExtra("arg_from_splash", false)
        val activity = Robolectric.buildActivity(SelectCityActivity::class.java, intent).setup().get()
        // cityData is filled asynchronously, and until it is non-null the pages have no rows to
        // tap.
        waitFor("the city lists") { activity.viewModel?.cityData?.value != null }
        WeatherTestSupport.layOut(activity.binding!!.root)
        return activity
    }

    private fun page(activity: SelectCityActivity, index: Int): androidx.fragment.app.Fragment {
        val pager: ViewPager = activity.binding!!.viewPagerSelectCity
        pager.currentItem = index
        // Laying out after changing currentItem lets the pager attach that page before its binding
        // is read.
        WeatherTestSupport.layOut(activity.binding!!.root)
        return activity.pagerAdapter!!.getItem(index)
    }

    @Test
    fun aHotCityTappedIsSavedMadeCurrentAndShown() {
        val activity = openPicker()
        val hot = page(activity, 0) as HotCityFragment
        // No city has been located yet, so the location slot shows its empty label.
        assertEquals("无定位城市", hot.binding!!.tvLocationCity.text.toString())

        row(hot.binding!!.recyclerHotCity, "广州").performClick()
        // Idling runs the save and navigation that the tap posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("广东省广州市", AreaRepository.getCurrentArea()?.areaFullName)
        // The city picked here is also flagged as the default city.
        assertTrue(AreaRepository.getCurrentArea()!!.isDefaultCity)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.lanberia.jimiweather.home.MainActivity", next.component?.className)
        // After the pick, MainActivity is the next started activity and the picker finishes
        // itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun levelByLevelDrillsDownGoesBackAndAddsTheDistrict() {
        val activity = openPicker()
        val level = page(activity, 1) as LevelCityFragment
        val list = level.binding!!.recyclerLevelCity

        row(list, "广东").performClick()
        // areaInfoList holds one entry per level shown, so a size of 2 means the province's cities
        // have arrived.
        waitFor("the cities of 广东") { level.areaInfoList.size == 2 }
        // The back row shows the current parent's name as its last text.
        assertEquals("广东", texts(row(list, "返回上级")).last())
        // the back row pops one level
        row(list, "返回上级").findViewById<View>(com.lanberia.library_weather.R.id.tv_back_level).performClick()
        // Popping takes the stack back to 1 level, the province list.
        assertEquals(1, level.areaInfoList.size)
        // row throws if the row is missing, so this line is itself the check that the province
        // list is back.
        row(list, "四川")

        row(list, "广东").performClick()
        waitFor("the cities of 广东") { level.areaInfoList.size == 2 }
        row(list, "深圳").performClick()
        // A third level holds the districts of the chosen city.
        waitFor("the districts of 深圳") { level.areaInfoList.size == 3 }
        row(list, "南山区").performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("广东省深圳市南山区", AreaRepository.getCurrentArea()?.areaFullName)
        // Only the tapped district is saved: the province and city taps along the way add nothing.
        assertEquals(1, AreaRepository.cityCount())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchFindsAsYouTypeAndACityAlreadyInTheListIsNotAddedTwice() {
        val activity = openPicker()
        val binding = activity.binding!!
        // Typing alone triggers the search, with no submit. searchResults changes from null to a
        // list when the answer arrives.
        binding.etSearchCity.setText("天河")
        waitFor("search results") { activity.viewModel?.searchResults?.value != null }
        // While results show, the tab area is hidden and the results list takes its place.
        assertEquals(View.GONE, binding.linearSelectCity.visibility)
        assertEquals(View.VISIBLE, binding.recyclerCitySearchResult.visibility)
        row(binding.recyclerCitySearchResult, "广东省广州市天河区").performClick()
        // The search tap saves synchronously, because no looper idle runs before this check.
        assertEquals("广东省广州市天河区", AreaRepository.getCurrentArea()?.areaFullName)

        // A second picker over the same database tries to add the same district again.
        val again = openPicker()
        again.binding!!.etSearchCity.setText("天河")
        waitFor("search results") { again.viewModel?.searchResults?.value != null }
        row(again.binding!!.recyclerCitySearchResult, "广东省广州市天河区").performClick()
        // The duplicate is refused with a toast, no second row is saved, and the picker stays
        // open.
        assertEquals("该城市已在列表中", WeatherTestSupport.latestToast())
        assertEquals(1, AreaRepository.cityCount())
        assertFalse(again.isFinishing)

        // nothing found
        again.binding!!.etSearchCity.setText("火星")
        // An empty list, not null, means the search finished with no match, and that shows the
        // no-result label.
        waitFor("an empty answer") { again.viewModel?.searchResults?.value?.isEmpty() == true }
        assertEquals(View.VISIBLE, again.binding!!.tvNoResult.visibility)
    }

    @Test
    fun grantingLocationFromTheLevelTabLocatesAndSavesTheLocatedCity() {
        // These are the same coordinates and area id as the Chaoyang city used in the other tests.
        // The located city is expected back as 北京市朝阳区.
        System.setProperty("amap.location.fix", "39.9219,116.4431,北京市,北京市,朝阳区,110105")
        val activity = openPicker()
        val level = page(activity, 1) as LevelCityFragment
        // Permission is granted on the shadow application first, because calling
        // onRequestPermissionsResult alone does not change what a permission check reports.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        // The permission result is delivered by hand, as if the system dialog had been answered.
        level.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        // locationData becomes non-null once the location result is in.
        waitFor("the located city") { AreaRepository.locationData.value != null }

        val located = AreaDatabase.getInstance().areaDao().getLocatedArea()
        assertEquals("北京市朝阳区", located.areaFullName)
        // The located city is saved as the default, and the slot offers a retry label.
        assertTrue(located.isDefaultCity)
        assertEquals("朝阳区", level.binding!!.tvLocationCity.text.toString())
        assertEquals("重新定位", level.binding!!.tvLocationRetry.text.toString())
        assertEquals("定位成功", WeatherTestSupport.latestToast())
    }

    @Test
    fun noFixSavesNothingAndSaysNothing() {
        val activity = openPicker()
        val level = page(activity, 1) as LevelCityFragment
        // Earlier toasts are cleared, so latestToast sees only what this location attempt shows.
        ShadowToast.reset()
        // This test sets no location property (freshState cleared it) and grants no permission on
        // the shadow application.
        level.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing located means no saved row, no toast, and the slot keeps its empty label.
        assertNull(AreaDatabase.getInstance().areaDao().getLocatedArea())
        assertNull(WeatherTestSupport.latestToast())
        assertEquals("无定位城市", level.binding!!.tvLocationCity.text.toString())
    }
}
