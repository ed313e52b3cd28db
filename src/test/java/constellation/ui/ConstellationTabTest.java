/*
 * Robolectric tests that open ConstellationTabActivity with an arg_tag extra against the stub
 * server and check its fortune tabs, its pages and the requests it sends. setUp starts the stub
 * server, empties the shared TAB_REQUESTS log and routes the tab endpoint as working. tearDown
 * routes it as working again, so an outage set by one test does not reach the next. The helpers
 * run the main looper and lay out the fortune list by hand, so that rows exist before a test reads
 * them.
 */
package constellation.ui;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jimi.cjbweather.R;
import com.lanberia.library_weather.wnl.module.constellation.ConstellationTabActivity;
import com.zhpan.bannerview.BannerViewPager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.ToolsServerAccess;

/** The constellation tab as the calendar's constellation card opens it (ConstellationTabActivity with arg_tag). */
@RunWith(RobolectricTestRunner.class)
public class ConstellationTabTest {

    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        // TAB_REQUESTS is static and kept between tests, so without this the exact request list
        // checked in the retry test would also hold earlier tests' tags.
        ToolsServerAccess.TAB_REQUESTS.clear();
        ToolsServerAccess.constellationTab(false);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ToolsServerAccess.constellationTab(false);
    }

    /** Lets replies already on their way reach the screen. */
    private static void settle() {
        // Ten rounds of 50 ms of looper time plus a 20 ms real sleep, about 200 ms of wall clock
        // in all, give replies made on other threads time to be posted and then run on the main
        // looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than letting it go on before the replies
                // have landed.
                throw new AssertionError(e);
            }
        }
    }

    private ConstellationTabActivity openCard(String tag) {
        Intent intent = new Intent(app, ConstellationTabActivity.class).putExtra("arg_tag", tag);
        // setup() takes the activity through create, start and resume, so its views can be found
        // as soon as this returns.
        return Robolectric.buildActivity(ConstellationTabActivity.class, intent).setup().get();
    }

    /** The text of the first row of the current fortune page's detail list. */
    private static String firstContent(ConstellationTabActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager_constellation);
        // This needs the pager's adapter to be set and to be a ConstellationPagerAdapter, which is
        // why the retry test waits for a non-null adapter before calling this.
        Fragment page = ((uikit.pager.ConstellationPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        if (page.getView() == null) {
            // A page whose view is not created yet gives an empty string, which fails the
            // startsWith checks, so the waitFor calls keep polling.
            return "";
        }
        RecyclerView contents = page.getView().findViewById(R.id.recycler_content);
        // The list is measured and laid out by hand here so that it binds rows; getChildAt(0) then
        // reads the first bound row.
        contents.measure(0, 0);
        contents.layout(0, 0, 1000, 2000);
        return String.valueOf(((TextView) contents.getChildAt(0).findViewById(R.id.tv_content)).getText());
    }

    @Test
    public void calendarCardOpensTheTabAtItsSignWithTheServersFortunes() {
        ConstellationTabActivity activity = openCard("leo");
        TabLayout tabs = activity.findViewById(R.id.tab_layout_constellation);
        waitFor("fortune tabs", () -> tabs.getTabCount() == 4);
        assertEquals("今日", String.valueOf(tabs.getTabAt(0).getText()));
        // The content is also the failure message, so a wrong page shows its actual text.
        assertTrue(firstContent(activity), firstContent(activity).startsWith("狮子座今日"));
    }

    @Test
    public void retryAfterAFailureThenSwitchingSignLoadsOnceAndCaches() {
        // The outage is set before the screen opens, so its first requests fail.
        ToolsServerAccess.constellationTab(true);
        ConstellationTabActivity activity = openCard("aries");
        View noData = activity.findViewById(R.id.linear_no_data);
        // the banner's first page selection asks again: both failures are in before the retry
        waitFor("no-data view", () -> noData.getVisibility() == View.VISIBLE && ToolsServerAccess.TAB_REQUESTS.size() == 2);
        // Late replies land first, so the hidden pager is checked after every answer has come in.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.view_pager_constellation).getVisibility());

        // the retry pulls the refresh layout down, which asks the server again
        ToolsServerAccess.constellationTab(false);
        // The endpoint works again before the click, so the retry's request succeeds.
        activity.findViewById(R.id.tv_retry).performClick();
        ViewPager pager = activity.findViewById(R.id.view_pager_constellation);
        waitFor("fortunes after the retry", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        assertEquals(View.GONE, noData.getVisibility());
        assertTrue(firstContent(activity).startsWith("白羊座"));

        // a tap on the next sign's banner page selects it and loads its fortunes
        BannerViewPager<?> banner = activity.findViewById(R.id.view_pager_constellation_category);
        // The code expects the banner's first child to be a ViewPager2, whose first child is the
        // RecyclerView of sign pages.
        RecyclerView signs = (RecyclerView) ((ViewPager2) banner.getChildAt(0)).getChildAt(0);
        signs.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("taurus", () -> firstContent(activity).startsWith("金牛座"));

        // back to the first sign: shown from the cache, not asked for again
        signs.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("aries again", () -> firstContent(activity).startsWith("白羊座"));
        // Two failed aries requests, one from the retry and one for taurus; going back to aries
        // adds none.
        assertEquals(Arrays.asList("aries", "aries", "aries", "taurus"), ToolsServerAccess.TAB_REQUESTS);
    }
}
