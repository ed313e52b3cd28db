/*
 * Runs NewsListFragment in a Robolectric activity against StubServer and checks what its list
 * shows. open attaches a fragment for a channel id with commitNow, so its view exists as soon as
 * open returns; each test then waits for the adapter to fill before it asserts. The first test
 * checks the first page's row view types and fetch tip, appends a second page by load-more, and
 * taps a row to open a web page. The second test makes the first load fail, then retries once the
 * server is up again.
 */
package app.ad.news.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitFactory
import app.weather.WeatherTestSupport.loadAdConfig
import app.weather.WeatherTestSupport.waitFor
import com.lanberia.library.ad.R
import com.lanberia.library_base.web.WebpageActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/** The news list of the weather page / calendar tab, fed by the Baidu content stand-in from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsListFragmentTest {

    @Before
    fun adConfig() {
        StubServer.start()
        loadAdConfig()
    }

    private fun open(channelId: String): Pair<FragmentActivity, NewsListFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewsListFragment.newInstance(channelId, "")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * Lists the adapter's view type at each position, so one assertEquals checks the kind and
     * order of every row.
     */
    private fun RecyclerView.rowTypes() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    @Test
    fun aPageShowsItsRowsAndLoadMoreAppendsTheNext() {
        val (activity, fragment) = open("1022")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_news_list)
        waitFor { list.adapter!!.itemCount > 0 }

        // ten articles of page 1 (their types by picture count / picture set / video), the ad row after the third
        assertEquals(listOf(1002, 1004, 1005, 2001, 1001, 1002, 1003, 1006, 1002, 1004, 1001), list.rowTypes())
        // The tip counts the ten articles of the page, not its eleven rows.
        val tip = fragment.requireView().findViewById<TextView>(R.id.tv_fetch_tips)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("已为您推荐10条内容", tip.text.toString())

        // pull up: page 2 (four articles and its ad row) is appended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitFor { list.adapter!!.itemCount > 11 }
        // Eleven rows from page 1 plus five from page 2 make sixteen.
        assertEquals(16, list.adapter!!.itemCount)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.rel_error).visibility)

        // a tap on an article opens it
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Measuring and laying out at a fixed 1080x1920 makes the list create view holders, so
        // position 0 has an itemView to click.
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click's intent is read from the activity's shadow; its extras carry the first
        // article's address and title.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebpageActivity::class.java.name, started.component!!.className)
        assertEquals("https://news.example/1022/1", started.getStringExtra("arg_url"))
        assertEquals("城市公园新增三条骑行绿道", started.getStringExtra("arg_title"))
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewAndRetryLoadsAgain() {
        // With RetrofitFactory's base-URL property cleared before open, the first load is expected
        // to fail: the error view shows and the list stays empty.
        System.clearProperty(RetrofitFactory.BASE_URL_PROPERTY)
        val (_, fragment) = open("1001")
        val errorView = fragment.requireView().findViewById<View>(R.id.rel_error)
        waitFor { errorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(0, fragment.requireView().findViewById<RecyclerView>(R.id.recycler_news_list).adapter!!.itemCount)

        StubServer.start()
        fragment.requireView().findViewById<View>(R.id.tv_error_retry).performClick()
        // Retry hides the error view at once, before the new rows arrive; channel 1001 then yields
        // six rows.
        assertEquals(View.GONE, errorView.visibility)
        waitFor { fragment.requireView().findViewById<RecyclerView>(R.id.recycler_news_list).adapter!!.itemCount > 0 }
        assertEquals(6, fragment.requireView().findViewById<RecyclerView>(R.id.recycler_news_list).adapter!!.itemCount)
        assertEquals(View.GONE, errorView.visibility)
    }
}
