/*
 * Robolectric tests of the pray tab inside MainActivity: the five rows built from the server's
 * answer, the screen each tap starts, and the retry when the server cannot be reached. Each test
 * opens MainActivity, switches to the pray tab, and takes the PrayTabFragment that is showing. It
 * lays out the RecyclerViews at a fixed size so their rows are bound, then reads the intents that
 * taps started, in order, from the application's shadow. The retry test points RetrofitFactory's
 * base-URL system property at an address that does not answer and calls StubServer.start() to make
 * loads succeed again, so the same start call also runs before and after every test.
 */
package com.lanberia.library_weather.wnl.module.pray;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.jimiweather.home.MainActivity;
import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodDetailActivity;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodInviteActivity;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightWishActivity;
import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitFactory;
import app.pray.tab.PrayTabFragment;
import app.weather.api.CalendarApiService;
import server.StubServer;

/** The pray tab of the main screen: the rows built from the server's answer, where each leads, and the retry. */
@RunWith(RobolectricTestRunner.class)
public class PrayTabTest {

    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The retry test changes a system property, which outlives the test. Calling start() again
        // afterwards means the next test does not begin with requests going to the dead address.
        StubServer.start();
    }

    private PrayTabFragment openPrayTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after the switch lets the fragment transaction run. Only a PrayTabFragment that
        // is not hidden counts, so a hidden instance cannot be picked by mistake.
        MainActivity.switchTab(main, "pray");
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrayTabFragment && !f.isHidden()) {
                return (PrayTabFragment) f;
            }
        }
        throw new AssertionError("no pray tab shown");
    }

    @Test
    public void tabShowsNoticeRankingCategoriesAndModulesAndEachLeadsOn() {
        // Reads the merit value from the same API the tab uses, so the assertion below compares
        // against the server's answer instead of a fixed number.
        int merit = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar-app.example")
                .getPrayTab().blockingFirst().data.getRankingEnTrance().getRankingValue();
        PrayTabFragment tab = openPrayTab();
        waitFor(() -> tab.adapter.getItemCount() == 5);
        RecyclerView list = tab.recyclerView;
        // A 20000-pixel height binds all five rows at once, so row() can reach each position.
        // Clearing started activities afterwards means assertStarted sees only the taps below.
        layOut(list, 20000);
        shadowOf(app).clearNextStartedActivities();

        // notice ticker: the first notice of the server's list
        assertEquals("用户 小林 为家人点亮了平安灯", texts(row(list, 0).findViewById(R.id.looper_view)).get(0));
        // merit-ranking entrance: my merit, tap opens the ranking
        View ranking = row(list, 1);
        assertEquals(String.valueOf(merit), ((TextView) ranking.findViewById(R.id.tv_ranking_value)).getText().toString());
        ranking.performClick();
        assertStarted(PrayRankingActivity.class);

        // categories: god, light, h5
        View category = row(list, 2);
        assertEquals("祈福分类", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView categories = category.findViewById(R.id.recycler_category);
        layOut(categories, 2000);
        // Three category children are expected: the god, light and h5 entries, in that order.
        assertEquals(3, categories.getChildCount());
        categories.getChildAt(0).performClick();
        assertStarted(PrayGodInviteActivity.class);
        categories.getChildAt(1).performClick();
        assertStarted(PrayLightListActivity.class);
        categories.getChildAt(2).performClick();
        Intent web = assertStarted(WebpageActivity.class);
        // The h5 category opens WebpageActivity, which receives its address in the arg_url extra.
        assertEquals("https://api.calendar-app.example/pray/knowledge", web.getStringExtra("arg_url"));

        // the response's blocks: gods (an uninvited god opens its detail), lamps (an unlit lamp opens the wish page)
        View gods = row(list, 3);
        assertEquals("热门神明", ((TextView) gods.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView godGrid = gods.findViewById(R.id.recycler_module);
        layOut(godGrid, 2000);
        assertTrue(texts(godGrid).containsAll(List.of("财神", "招财进宝", "观音菩萨")));
        godGrid.getChildAt(0).performClick();
        // The first god in the grid is uninvited, so a tap opens its detail screen with the code
        // in god_code.
        assertEquals("G_WEALTH", assertStarted(PrayGodDetailActivity.class).getStringExtra("god_code"));
        View lamps = row(list, 4);
        assertEquals("热门祈福灯", ((TextView) lamps.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView lampGrid = lamps.findViewById(R.id.recycler_module);
        layOut(lampGrid, 2000);
        // Index 1 of the lamp grid is the unlit lamp whose tap opens the wish page. Its code
        // travels in light_code.
        lampGrid.getChildAt(1).performClick();
        Intent wish = assertStarted(PrayLightWishActivity.class);
        assertEquals("L_WEALTH", wish.getStringExtra("light_code"));
    }

    @Test
    public void serverOutShowsRetryAndTappingItLoadsTheTab() {
        // Port 1 on the loopback address is not expected to answer, so the tab's first load fails
        // and shows the no-data view with an empty adapter.
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        PrayTabFragment tab = openPrayTab();
        waitFor(() -> tab.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, tab.adapter.getItemCount());

        // Starting the server again before the tap makes the retry load succeed. The test expects
        // the five rows back and the no-data view hidden.
        StubServer.start();
        tab.noDataLayout.performClick();
        waitFor(() -> tab.adapter.getItemCount() == 5);
        assertEquals(View.GONE, tab.noDataLayout.getVisibility());
    }

    // ---- helpers ----

    private Intent assertStarted(Class<?> cls) {
        // Each call takes one intent from the shadow's queue, so several calls after several taps
        // check the starts in the order they happened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a position that has not been bound. The failure message names the
        // position instead of leaving a NullPointerException later.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void layOut(View view, int height) {
        // Measures at an exact 1080 width and the given height, then idles so that posted binding
        // work finishes before rows are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        // Collects the view's own text first, then its children's texts depth first. The result
        // follows layout order and holds texts from every nested TextView.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
