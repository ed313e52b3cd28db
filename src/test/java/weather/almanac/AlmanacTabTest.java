/*
 * Robolectric tests of the almanac screens: the almanac tab reached by its ARouter path, the yi/ji
 * by category page, and the choose-day fragment hosted in a bare FragmentActivity. Each navigation
 * is checked by taking the next started intent from the shadow application and then building that
 * activity from it, so the extras the route carries reach the screen as they would in the app.
 * Lists are measured and laid out by hand before their rows are read or clicked.
 */
package weather.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacTabActivity;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiDetailActivity;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiQueryActivity;
import com.lanberia.library_weather.wnl.weight.AlmanacHourView;
import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.almanac.hour.YiJiAdapter2;
import weather.data.AlmanacData;

@RunWith(RobolectricTestRunner.class)
public class AlmanacTabTest {

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes the next intent off the queue of started activities, so a test reads
        // them in the order they were started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so work the screens post has finished before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // Exact width 1080 and at most 20000 in height let the list lay out rows well past one
        // screen; findViewHolderForAdapterPosition only finds rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    // The calendar's lunar card hands its date to the almanac tab screen
    @Test
    public void almanacTabShowsTheHandedDayAndStepsByDay() {
        AlmanacData picked = new AlmanacData();
        // The assertions below expect setDate(2026, 1, 17) to show as 2026年02月17日, lunar 正月初一, so
        // the month argument counts from zero.
        picked.setDate(2026, 1, 17);
        // The manager holds the picked day, which the tab screen is expected to show when it
        // opens.
        AlmanacDataManager.getInstance().setAlmanacData(picked);
        ARouter.getInstance().build("/wnl/almanacTab").navigation();
        Intent intent = nextStarted();
        assertEquals(AlmanacTabActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AlmanacTabActivity.class, intent).setup().get();
        idle();

        // hosted with a back button and the title bar
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_title_bar).getVisibility());
        TextView date = activity.findViewById(R.id.tv_date);
        assertEquals("2026年02月17日", date.getText().toString());
        assertEquals("正月初一", ((TextView) activity.findViewById(R.id.tv_lunar_date)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_today).getVisibility());
        AlmanacHourView hours = activity.findViewById(R.id.almanac_hour_view);
        // Twelve hour cells; the first cell's text ends with one character that must equal the
        // lunar library's luck for its first time slot.
        assertEquals(12, hours.getChildCount());
        String firstHour = ((TextView) hours.getChildAt(0)).getText().toString();
        assertEquals(new Lunar(picked.getDate()).getTimes().get(0).getTianShenLuck(), firstHour.substring(firstHour.length() - 1));

        // The right arrow steps one day: 2026年02月17日 becomes 2026年02月18日, lunar 正月初二.
        activity.findViewById(R.id.img_date_right).performClick();
        assertEquals("2026年02月18日", date.getText().toString());
        assertEquals("正月初二", ((TextView) activity.findViewById(R.id.tv_lunar_date)).getText().toString());

        // back to today hides the today button
        activity.findViewById(R.id.img_today).performClick();
        // A new AlmanacData gives the current day, so the date must now show today in the same
        // format.
        assertEquals(new AlmanacData().format("yyyy年MM月dd日"), date.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_today).getVisibility());

        // the yi/ji icon opens the yi/ji by category page
        activity.findViewById(R.id.img_yi_ji_query).performClick();
        assertEquals(AlmanacYiJiDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());

        // a recreation (a rotation) keeps one almanac page, the restored one
        ActivityController<AlmanacTabActivity> again = Robolectric.buildActivity(AlmanacTabActivity.class, intent).setup();
        // recreate() stands for a configuration change; exactly one AlmanacFragment afterwards
        // means the restored page is kept and no second one is added on top of it.
        again.recreate();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlmanacFragment).count());
    }

    // Yi/ji by category, and the 忌 mode reaching the word rows (isYiMode, read as yiMode before)
    @Test
    public void yiJiByCategoryOpensTheDaySearchInTheChosenMode() {
        ARouter.getInstance().build("/wnl/yiJiDetail").navigation();
        Activity activity = Robolectric.buildActivity(AlmanacYiJiDetailActivity.class, nextStarted()).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_yi_ji);
        // Six categories, with 热门 as the first row.
        assertEquals(6, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder hot = holderAt(list, 0);
        assertEquals("热门", ((TextView) hot.itemView.findViewById(R.id.tv_label)).getText().toString());

        // The 忌 button switches the mode; the holder is fetched again after idling because a
        // rebind can replace it.
        activity.findViewById(R.id.rb_ji).performClick();
        idle();
        hot = holderAt(list, 0);
        RecyclerView words = hot.itemView.findViewById(R.id.recycler_yi_ji_item);
        assertFalse(((YiJiAdapter2) words.getAdapter()).isYiMode);
        holderAt(words, 0).itemView.performClick();
        Intent query = nextStarted();
        assertEquals(AlmanacYiJiQueryActivity.class.getName(), query.getComponent().getClassName());
        // The first word of 热门 in 忌 mode is 嫁娶; the default of true makes a missing isYiMode extra
        // fail the check below.
        assertEquals("嫁娶", query.getStringExtra("name"));
        assertFalse(query.getBooleanExtra("isYiMode", true));
    }

    // The main screen's choose_day tab
    @Test
    public void chooseDayTabListsTheCategoriesAndSearchesGoodDays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooseDayFragment fragment = new ChooseDayFragment();
        Bundle args = new Bundle();
        // With arg_has_back false the fragment hides its back button, as it is on the main
        // screen's tab.
        args.putBoolean("arg_has_back", false);
        fragment.setArguments(args);
        // commitNow adds the fragment at once, so its views exist before they are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();

        assertEquals(View.GONE, fragment.backButton.getVisibility());
        RecyclerView list = fragment.recyclerView;
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 2 is 生活, and its second word, 出行, opens the search in 宜 mode; the default of false
        // makes a missing extra fail.
        RecyclerView.ViewHolder life = holderAt(list, 2);
        assertEquals("生活", ((TextView) life.itemView.findViewById(R.id.tv_label)).getText().toString());
        RecyclerView words = life.itemView.findViewById(R.id.recycler_yi_ji_item);
        holderAt(words, 1).itemView.performClick();
        Intent query = nextStarted();
        assertEquals("出行", query.getStringExtra("name"));
        assertTrue(query.getBooleanExtra("isYiMode", false));
    }
}
