/*
 * Robolectric tests drive the tool screens the way a user would: constellation lookup and pairing,
 * zodiac character and pairing, dream categories and search, the three date-calculator pages and
 * the fortune-stick history. Each test builds an activity, clicks views, answers the date or list
 * dialog that opens, and then polls with waitFor until the asynchronous loads have filled the
 * views. When a click starts another screen, follow takes the started intent and opens that screen
 * with it, so the extras the first screen passed are part of what is tested. Some checks read MMKV
 * to confirm that a choice is kept for the next visit. StubServer is started before each test.
 */
package com.lanberia.library_weather.wnl.module;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseListAdapter;
import app.lib.weather.feature.module.qian.adapter.LingQianAdapter;
import com.jimi.cjbweather.R;
import com.lanberia.library_ui.labellayout.LaybelLayout;
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareActivity;
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareResultActivity;
import com.lanberia.library_weather.wnl.module.constellation.ConstellationQueryActivity;
import com.lanberia.library_weather.wnl.module.datecalculate.CalculateDateActivity;
import com.lanberia.library_weather.wnl.module.dream.DreamActivity;
import com.lanberia.library_weather.wnl.module.dream.DreamCategoryActivity;
import com.lanberia.library_weather.wnl.module.dream.DreamResultActivity;
import com.lanberia.library_weather.wnl.module.dream.DreamSearchActivity;
import com.lanberia.library_weather.wnl.module.dream.dto.DTODream;
import com.lanberia.library_weather.wnl.module.qian.LingQianHistoryActivity;
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCharacterActivity;
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareActivity;
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareResultActivity;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.tencent.mmkv.MMKV;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.StubServer;

/**
 * The tools as the Mine tab's tools grid opens them (an explicit intent to each screen), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Set in setUp. It is the application whose shadow records the started intents that follow
     * reads.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before the application is fetched, so each test begins after the same start call
        // whichever test ran before it.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have started when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Builds the plain explicit intent a launcher would send. The variant above is used when a
        // test needs extras or wants to replay an intent a screen started.
        return open(screen, new Intent(app, screen));
    }

    /** Opens the activity the last click started, with that intent. */
    private <T extends Activity> T follow(Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start. A second follow after a single click finds null and fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // Compares the class names, so the click must have started exactly this screen, not just
        // any activity.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns the view's CharSequence into a String, so equals and startsWith
        // compare plain text, whatever spans the view holds.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static BaseListAdapter<?> adapter(Activity activity, int id) {
        // The cast assumes the list's adapter extends BaseListAdapter. Any other adapter makes
        // this throw ClassCastException rather than fail an assertion.
        return (BaseListAdapter<?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private static View page(CalculateDateActivity activity, Class<?> fragment) {
        // Checks every fragment the activity's manager holds and returns the view of the first
        // that is an instance of the class. A page the ViewPager has not yet created is not in the
        // list, which is why callers idle after changing the page.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + fragment);
    }

    /**
     * month0 counts from zero, as DatePicker does, so pickDate(1998, 7, 1) picks 1 August 1998.
     */
    private static void pickDate(int year, int month0, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month0, day);
        // Pressing the positive button makes the dialog report the date to the screen. Idling the
        // main looper then runs anything the screen posted in reply before the test reads the
        // result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickItem(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches with equals on getItem, so this works only when the list adapter holds the
            // names themselves as strings. The first matching row is clicked.
            if (name.equals(list.getAdapter().getItem(i))) {
                // Builds a fresh row view for the click, because the dialog's ListView may not
                // have laid out the row the test needs.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row equals the name, so a misspelt or missing choice fails here and
        // does not leave the dialog open.
        throw new AssertionError("no item " + name);
    }

    @Test
    public void constellationByBirthdayShowsTheSignAndKeepsThePickedDate() {
        ConstellationQueryActivity query = open(ConstellationQueryActivity.class);
        // With no picked date, the screen starts from 1 January 2000, which is why the sign shown
        // first is 摩羯座.
        waitFor("sign of the default birthday", () -> "摩羯座".equals(text(query, R.id.tv_info_constellation)));
        assertEquals("2000年1月1日", text(query, R.id.tv_birthday));

        query.findViewById(R.id.rel_date).performClick();
        // Month index 7 is August, so the screen shows 1998年8月1日 and 狮子座.
        pickDate(1998, 7, 1);
        waitFor("sign of the picked birthday", () -> "狮子座".equals(text(query, R.id.tv_info_constellation)));
        assertEquals("1998年8月1日", text(query, R.id.tv_birthday));
        assertEquals("8月1日出生是", text(query, R.id.tv_info_date));
        assertEquals(3, adapter(query, R.id.recycler_top).getItemCount());

        // the next visit starts from the kept birthday
        ConstellationQueryActivity again = open(ConstellationQueryActivity.class);
        assertEquals("1998年8月1日", text(again, R.id.tv_birthday));
        // The kept month is one-based (8 for August), unlike the zero-based month passed to the
        // picker. The fallback of 1 would make this check fail if nothing was stored.
        assertEquals(8, MMKV.defaultMMKV().decodeInt("cache_key_constellation_month", 1));
    }

    @Test
    public void constellationPairingOpensTheScoredResult() {
        // Only the woman's sign is picked, so the man's side keeps its default, which shows up on
        // the result screen as 白羊座男.
        ConstellationCompareActivity compare = open(ConstellationCompareActivity.class);
        compare.findViewById(R.id.linear_woman_select).performClick();
        pickItem("天秤座");
        assertEquals("天秤座", text(compare, R.id.tv_woman_name));

        compare.findViewById(R.id.bt_next).performClick();
        ConstellationCompareResultActivity result = follow(ConstellationCompareResultActivity.class);
        assertEquals("白羊座男", text(result, R.id.tv_man));
        assertEquals("天秤座女", text(result, R.id.tv_woman));
        // fire with air scores five stars
        waitFor("pairing result", () -> text(result, R.id.tv_pointer).equals("配对指数：100"));
        assertEquals("配对比重：60:40", text(result, R.id.tv_weight));
        assertFalse(text(result, R.id.tv_result).isEmpty());
        assertEquals(1, adapter(result, R.id.recycler_compare).getItemCount());
    }

    @Test
    public void zodiacCharacterLoadsThePickedAnimalAndKeepsIt() {
        ZodiacCharacterActivity character = open(ZodiacCharacterActivity.class);
        character.findViewById(R.id.linear_top).performClick();
        // The pick alone starts the load: nothing else is clicked before the three text rows
        // appear.
        pickItem("龙");
        waitFor("character texts", () -> adapter(character, R.id.recycler_content).getItemCount() == 3);
        assertEquals("龙", text(character, R.id.tv_zodiac_name));
        // The name of the picked animal is stored under this MMKV key, so reopening the screen can
        // start from it.
        assertEquals("龙", MMKV.defaultMMKV().decodeString("cache_key_zodiac_character", ""));
    }

    @Test
    public void zodiacPairingOpensTheResultOfBothPicks() {
        ZodiacCompareActivity compare = open(ZodiacCompareActivity.class);
        compare.findViewById(R.id.linear_man_select).performClick();
        pickItem("鼠");
        compare.findViewById(R.id.linear_woman_select).performClick();
        pickItem("牛");
        compare.findViewById(R.id.bt_next).performClick();

        ZodiacCompareResultActivity result = follow(ZodiacCompareResultActivity.class);
        assertEquals("鼠", text(result, R.id.tv_man));
        assertEquals("牛", text(result, R.id.tv_woman));
        // The result screen loads its text rows on its own from the two names in the intent. The
        // wait ends once the single pairing row is there.
        waitFor("pairing texts", () -> adapter(result, R.id.recycler_zodiac_compare).getItemCount() == 1);
        DTOContentCheck.assertContent(adapter(result, R.id.recycler_zodiac_compare).getItem(0), "上等婚配");
    }

    @Test
    public void dreamCategoryThenDreamShowsItsInterpretation() {
        DreamActivity home = open(DreamActivity.class);
        // Six categories and four labels come from the first load. The labels are counted as
        // children of the custom label layout.
        waitFor("categories", () -> adapter(home, R.id.recycler_dream_category).getItemCount() == 6);
        assertEquals(4, ((LaybelLayout) home.findViewById(R.id.label_layout)).getChildCount());

        RecyclerView categories = home.findViewById(R.id.recycler_dream_category);
        // A RecyclerView binds no rows before it is measured and laid out. A 1000 by 1000 box is
        // enough for the rows clicked here, and findViewHolderForAdapterPosition would return null
        // without it.
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 1000);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        DreamCategoryActivity category = follow(DreamCategoryActivity.class);
        // Position 1 of the category list is 动物, and the next screen receives it in the
        // arg_category extra.
        assertEquals("动物", category.getIntent().getStringExtra("arg_category"));
        waitFor("dreams of the category", () -> adapter(category, R.id.recycler_dream_category).getItemCount() == 4);

        RecyclerView dreams = category.findViewById(R.id.recycler_dream_category);
        dreams.measure(0, 0);
        dreams.layout(0, 0, 1000, 1000);
        dreams.findViewHolderForAdapterPosition(0).itemView.performClick();
        DreamResultActivity result = follow(DreamResultActivity.class);
        waitFor("interpretation", () -> text(result, R.id.tv_dream_content).startsWith("梦见蛇"));
    }

    @Test
    public void dreamSearchFindsAsYouTypeAndKeepsHistory() {
        DreamSearchActivity search = open(DreamSearchActivity.class);
        EditText input = search.findViewById(R.id.et_dream_search);
        // Setting the text is enough to start a search, because the screen searches as the text
        // changes and no search button is clicked.
        input.setText("蛇");
        waitFor("results", () -> adapter(search, R.id.recycler_search).getItemCount() == 1);
        assertEquals("梦见蛇", ((DTODream) adapter(search, R.id.recycler_search).getItem(0)).getName());
        assertEquals(View.GONE, search.findViewById(R.id.img_no_data).getVisibility());

        input.setText("不存在的梦");
        // An unknown word must clear the results and show the no-data image, not keep the previous
        // 梦见蛇 row.
        waitFor("nothing found", () -> search.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(search, R.id.recycler_search).getItemCount());

        // a found dream goes into the history, opens its interpretation and closes the search
        input.setText("蛇");
        waitFor("results again", () -> adapter(search, R.id.recycler_search).getItemCount() == 1);
        RecyclerView results = search.findViewById(R.id.recycler_search);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        DreamResultActivity result = follow(DreamResultActivity.class);
        // The dream's id travels as the arg_dream_id extra. 梦见蛇 has id 4 in the search results.
        assertEquals(4, result.getIntent().getIntExtra("arg_dream_id", 0));
        assertTrue(search.isFinishing());

        // A new search screen must show the dream opened above as the only history label. The
        // clear button then removes every label.
        DreamSearchActivity next = open(DreamSearchActivity.class);
        LaybelLayout history = next.findViewById(R.id.label_layout);
        waitFor("history label", () -> history.getChildCount() == 1);
        assertEquals("梦见蛇", String.valueOf(((TextView) history.getChildAt(0).findViewById(R.id.tv_history)).getText()));
        next.findViewById(R.id.img_history_clear).performClick();
        waitFor("history cleared", () -> history.getChildCount() == 0);
    }

    @Test
    public void dateCalculatorCountsDaysAddsDaysAndConvertsToLunar() {
        CalculateDateActivity calculator = open(CalculateDateActivity.class);
        // The first page counts the days between two dates.
        View between = page(calculator, weather.ui.calculate.CalculateBetweenDateFragment.class);
        between.findViewById(R.id.rel_start_time).performClick();
        pickDate(2024, 0, 1);
        assertEquals("2024.01.01/星期一", String.valueOf(((TextView) between.findViewById(R.id.tv_start_time)).getText()));
        between.findViewById(R.id.rel_end_time).performClick();
        pickDate(2024, 2, 1);
        // From 2024-01-01 to 2024-03-01 is 31 days of January plus 29 days of a leap-year
        // February, which gives 60.
        assertEquals("60", String.valueOf(((TextView) between.findViewById(R.id.tv_result)).getText()));

        // the second page: 2024-02-28 plus two days, in a leap year
        androidx.viewpager.widget.ViewPager pager = calculator.findViewById(R.id.view_pager_calculate_date);
        // Idling after the page change lets the ViewPager attach the next fragment, so page() can
        // find it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View plus = page(calculator, weather.ui.calculate.PlusOrMinusDateFragment.class);
        plus.findViewById(R.id.rel_start_time).performClick();
        // Month index 1 is February, so the start date is 2024-02-28. Adding 2 passes through the
        // leap day and reaches 2024-03-01.
        pickDate(2024, 1, 28);
        ((EditText) plus.findViewById(R.id.et_day)).setText("2");
        plus.findViewById(R.id.bt_query).performClick();
        assertEquals("2024.3.1 周五 正月廿一", String.valueOf(((TextView) plus.findViewById(R.id.tv_result)).getText()));
        ((RadioButton) plus.findViewById(R.id.rb_forward)).setChecked(true);
        // Checking this radio button recomputes the result without another query click, and the
        // result becomes the earlier date, 28 − 2 = 26 February.
        assertEquals("2024.2.26 周一 正月十七", String.valueOf(((TextView) plus.findViewById(R.id.tv_result)).getText()));

        // the third page: solar to lunar
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View convert = page(calculator, weather.ui.calculate.SolarLunarFragment.class);
        convert.findViewById(R.id.rel_start_time).performClick();
        pickDate(2024, 1, 10);
        // 2024-02-10 is the first day of the first lunar month, so the result names the year 甲辰龙年
        // and the day 正月初一.
        assertEquals("2024(甲辰龙年) 正月初一", String.valueOf(((TextView) convert.findViewById(R.id.tv_result)).getText()));
    }

    @Test
    public void lunarToSolarTakesTheLunarDayPicked() {
        CalculateDateActivity calculator = open(CalculateDateActivity.class);
        ((androidx.viewpager.widget.ViewPager) calculator.findViewById(R.id.view_pager_calculate_date)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View convert = page(calculator, weather.ui.calculate.SolarLunarFragment.class);
        ((RadioButton) convert.findViewById(R.id.rb_lunar_to_solar)).setChecked(true);
        convert.findViewById(R.id.rel_start_time).performClick();
        // the lunar wheels start at today's lunar year, month and day
        Lunar today = Solar.fromCalendar(Calendar.getInstance()).getLunar();
        List<NumberPicker> wheels = lunarWheels();
        // Lunar.getMonth is negative for a leap month, so abs gives the month number the wheel
        // shows. This check only passes if the wheels start from today's lunar date.
        assertEquals(today.getYear() + "-" + Math.abs(today.getMonth()) + "-" + today.getDay(),
                wheels.get(0).getValue() + "-" + wheels.get(1).getValue() + "-" + wheels.get(2).getValue());
        pickLunar(2024, 1, 1);
        assertEquals("2024年正月初一/星期六", String.valueOf(((TextView) convert.findViewById(R.id.tv_start_time)).getText()));
        // Lunar 2024 first month, first day converts to 2024-02-10, and the start label shows that
        // day of the week, 星期六.
        assertEquals("2024年2月10日", String.valueOf(((TextView) convert.findViewById(R.id.tv_result)).getText()));
        // the second month's thirtieth, in a year whose February has 28 days
        convert.findViewById(R.id.rel_start_time).performClick();
        pickLunar(2023, 2, 30);
        assertEquals("2023年3月21日", String.valueOf(((TextView) convert.findViewById(R.id.tv_result)).getText()));
    }

    /** Turns the lunar wheels to the year, month (from 1) and day as a user would, and confirms. */
    private static void pickLunar(int year, int month, int day) {
        // The lunar dialog is a platform AlertDialog, unlike the androidx one used by pickItem, so
        // the cast uses that class.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = lunarWheels();
        int[] values = {year, month, day};
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            // setValue does not call the value-change listener. The test calls it itself so that
            // wheels which depend on this one, such as the days in a month, update the way a
            // user's scroll would update them.
            wheel.setValue(values[i]);
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
            }
        }
        // The wheels are set in year, month, day order before confirming, because the day range
        // can depend on the year and month already picked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The year, month and day wheels of the open lunar dialog. */
    private static List<NumberPicker> lunarWheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        // Searches the whole dialog window, not a known view id, so every NumberPicker in the
        // dialog is found.
        collectWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        // Walks the tree depth first in child order and does not look inside a NumberPicker. The
        // list therefore follows the layout order, which callers take to be year, month, day.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void fortuneStickHistoryPagesThroughOneDivination() {
        Intent intent = new Intent(app, LingQianHistoryActivity.class).putExtra("arg_code", "guanyin");
        LingQianHistoryActivity history = open(LingQianHistoryActivity.class, intent);
        // The test reads the screen's adapter and its nextData cursor directly instead of going
        // through views.
        LingQianAdapter adapter = history.adapter;
        waitFor("first page", () -> adapter.getItemCount() == 10);
        // After the first page of 10 rows, the cursor holds the next offset, "10".
        assertEquals("10", history.nextData);

        RecyclerView list = history.findViewById(R.id.recycler_history);
        // binding the last row asks for the next pages until the cursor runs out
        waitFor("all pages", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 100000);
            return adapter.getItemCount() == 25;
        });
        waitFor("all pages", () -> adapter.getItemCount() == 25);
        // An empty cursor marks that no more pages exist. The no-data view stays hidden because
        // rows were found.
        assertEquals("", history.nextData);
        assertEquals(View.GONE, history.findViewById(R.id.linear_no_data).getVisibility());
    }

    @Test
    public void fortuneStickHistoryOfAnUnknownDivinationShowsNoData() {
        Intent intent = new Intent(app, LingQianHistoryActivity.class).putExtra("arg_code", "none");
        LingQianHistoryActivity history = open(LingQianHistoryActivity.class, intent);
        // An unknown code loads no history, and the no-data view is shown instead of an empty
        // list.
        waitFor("no-data view", () -> history.findViewById(R.id.linear_no_data).getVisibility() == View.VISIBLE);
    }

    /** Reads a zodiac pairing row through the adapter's own item interface. */
    private static final class DTOContentCheck {
        static void assertContent(Object item, String part) {
            // The cast assumes the row type implements ZodiacContentAdapter.ContentItem. Passing
            // the content as the assertion message shows the actual text when the check fails.
            String content = ((app.lib.weather.module.adapter.ZodiacContentAdapter.ContentItem) item).getViewContent();
            assertTrue(content, content.contains(part));
        }
    }
}
