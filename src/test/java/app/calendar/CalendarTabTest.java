/*
 * Tests CalendarTabFragment, a RecyclerView of cards told apart by view type, in a Robolectric
 * activity fed by StubServer. openTab hosts a new fragment and waits until view type 1006 is in
 * the list. holder scrolls to a type's first row and lays the list out at 1080x2400 so its view
 * holder exists. pickDay drives the title's date picker. openTab, holder and monthPage are public
 * static, so other test classes can call them. Tests that need the pray card switch it on first
 * through the app-config JSON in MMKV, and the paid wish relies on PayManager.setPaidForTest.
 */
package app.calendar;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.BaseMonthView;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiHourActivity;
import com.lanberia.library_weather.wnl.module.constellation.ConstellationTabActivity;
import com.nlf.calendar.Solar;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodDetailActivity;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodWishActivity;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.adapter.BaseListAdapter;
import app.calendar.holder.CalendarCardHolder;
import app.calendar.holder.NewsCardHolder;
import app.lunar.calendar.HourInfo;
import app.weather.WeatherTestSupport;
import base.account.pay.PayManager;
import calendar.almanac.AlmanacRepository;
import server.StubServer;
import weather.data.AlmanacData;

@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {

    /**
     * Runs all tasks due on the main looper, so the effects of a click are in place before the
     * next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calendar tab as the main screen holds it, once the server's card list has arrived. */
    public static CalendarTabFragment openTab() {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarTabFragment fragment = new CalendarTabFragment();
        // commitNow attaches the fragment at once, so its view is created before the wait starts
        // polling.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("the card list", () -> positionOf(fragment, 1006) >= 0);
        return fragment;
    }

    /**
     * Returns the first position whose view type matches, or -1. A missing adapter also gives -1,
     * so the wait in openTab keeps polling instead of throwing.
     */
    static int positionOf(CalendarTabFragment fragment, int type) {
        RecyclerView.Adapter<?> adapter = fragment.recyclerView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    public static RecyclerView.ViewHolder holder(CalendarTabFragment fragment, int type) {
        RecyclerView list = fragment.recyclerView;
        int position = positionOf(fragment, type);
        // A fixed exact size makes the list lay out children at the scrolled-to position.
        // assertNotNull then fails when the type is absent or its row was not laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    /** Picks a day through the title's date picker (month from 0). */
    static void pickDay(CalendarTabFragment fragment, int year, int month, int day) {
        // The tap opens a DatePickerDialog, which ShadowDialog returns as the latest dialog.
        // updateDate takes a month from 0, so pickDay(f, 2027, 1, 6) picks the 6th of February,
        // and the positive button applies it.
        fragment.titleDateLayout.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The month page of the calendar card that shows the given month (1-based) as its own. */
    public static BaseMonthView monthPage(CalendarCardHolder card, int year, int month) {
        for (int i = 0; i < card.calendarView.mMonthPager.getChildCount(); i++) {
            BaseMonthView page = (BaseMonthView) card.calendarView.mMonthPager.getChildAt(i);
            // The sixteenth cell is in the grid's third row, past the leading days of the previous
            // month, so its year and month name the page's own month; the month here counts from
            // 1.
            Calendar middle = page.mItems.get(15);
            if (middle.getYear() == year && middle.getMonth() == month) {
                return page;
            }
        }
        throw new AssertionError("no page for " + year + "-" + month);
    }

    // The calendar tab, picking a day, and back to today
    @Test
    public void pickingADayUpdatesTheCardsAndTodayComesBack() {
        // the pray card shows only while the pray feature is switched on
        MMKV.defaultMMKV().encode("cache_key_app_config", "{\"switch\":{\"pray_switch\":1}}");
        CalendarTabFragment fragment = openTab();
        AlmanacData today = new AlmanacData();
        // A fresh AlmanacData is today, so the title must show today's date.
        assertEquals(today.format("yyyy年MM月dd日"), fragment.titleDateText.getText().toString());
        for (int type : new int[]{1000, 1001, 1009, 1011, 1008, 1006, 1002}) {
            assertTrue("card " + type, positionOf(fragment, type) >= 0);
        }
        // the ad cards take their content's height, not the list's; the news channels scroll, so each name has room
        for (int type : new int[]{2000, 2001, 2002}) {
            // A card sized to its content stays shorter than the 2400 pixels that holder lays the
            // list out at.
            assertTrue("ad card " + type, holder(fragment, type).itemView.getHeight() < 2400);
        }
        assertEquals(TabLayout.MODE_SCROLLABLE, ((NewsCardHolder) holder(fragment, 1005)).tabLayout.getTabMode());
        RecyclerView.ViewHolder lunar = holder(fragment, 1001);
        AlmanacRepository repository = AlmanacRepository.getInstance();
        // The lunar card must match the date the repository computes for the same day.
        assertEquals(repository.buildAllCalendar(today.getCalendar()).getLunar().getLunarDate(), text(lunar, R.id.tv_lunar_date));
        // the constellation card shows the feed's entry for the chosen sign (the first sign until one is chosen)
        assertTrue(text(holder(fragment, 1002), R.id.tv_desc).startsWith("白羊座"));

        // tap another day of this month on the grid
        CalendarCardHolder card = (CalendarCardHolder) holder(fragment, 1000);
        // Day 1, or day 2 when today is the 1st, so the pick always lies in this month and differs
        // from today: on the 15th it is 1, on the 1st it is 2.
        int pickedDay = today.getDay() == 1 ? 2 : 1;
        // AlmanacData months count from 0 while monthPage takes them from 1, hence the + 1.
        BaseMonthView page = monthPage(card, today.getYear(), today.getMonth() + 1);
        for (Calendar day : page.mItems) {
            // isCurrentMonth skips cells of the neighbouring months that carry the same day
            // number.
            if (day.isCurrentMonth() && day.getDay() == pickedDay) {
                page.onClickDay(day);
            }
        }
        idle();
        AlmanacData picked = new AlmanacData();
        // setDate also counts months from 0, so getMonth passes straight through.
        picked.setDate(today.getYear(), today.getMonth(), pickedDay);
        assertEquals(picked.format("yyyy年MM月dd日"), fragment.titleDateText.getText().toString());
        // The today button shows only while a day other than today is picked; it is hidden again
        // once today is restored below.
        assertEquals(View.VISIBLE, fragment.todayImage.getVisibility());
        lunar = holder(fragment, 1001);
        assertEquals(repository.buildAllCalendar(picked.getCalendar()).getLunar().getLunarDate(), text(lunar, R.id.tv_lunar_date));
        assertFalse(text(card, R.id.tv_solar_name).isEmpty());

        // the pray card routes a god module by its status
        RecyclerView modules = holder(fragment, 1008).itemView.findViewById(R.id.recycler_module);
        // The module grid is measured exactly 1000 wide and at most 4000 tall, then laid out at
        // its measured height so its first item has a view to click.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        modules.layout(0, 0, 1000, modules.getMeasuredHeight());
        modules.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pray = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(pray);
        // Only the presence of a god_code extra is checked, not the page the intent opens.
        assertNotNull(pray.getStringExtra("god_code"));

        // back to today
        fragment.todayImage.performClick();
        idle();
        assertEquals(today.format("yyyy年MM月dd日"), fragment.titleDateText.getText().toString());
        assertEquals(View.GONE, fragment.todayImage.getVisibility());
        lunar = holder(fragment, 1001);
        assertEquals(repository.buildAllCalendar(today.getCalendar()).getLunar().getLunarDate(), text(lunar, R.id.tv_lunar_date));
    }

    // The lunar card shows the picked day's values where GMT+8 (the library's Lunar(Date) zone) is on another day
    @Test
    public void lunarCardShowsThePickedDayInAnyZone() {
        WeatherTestSupport.offGmt8Day(() -> {
            CalendarTabFragment fragment = openTab();
            // Month 1 from 0 is February, so this picks the day that Solar.fromYmd(2027, 2, 6)
            // gives below; its yi row must be the library's list joined by spaces.
            pickDay(fragment, 2027, 1, 6);
            RecyclerView.ViewHolder lunar = holder(fragment, 1001);
            assertTrue(text(lunar, R.id.tv_festival).contains("春节"));
            assertEquals(String.join(" ", Solar.fromYmd(2027, 2, 6).getLunar().getDayYi()), text(lunar, R.id.tv_yi));
        });
    }

    // Rows take their content's height: the festival card shows all its festivals
    @Test
    public void festivalCardShowsEveryFestival() {
        RecyclerView list = holder(openTab(), 1006).itemView.findViewById(R.id.recycler_calendar_festival);
        // Four adapter items and four child views mean every festival row was laid out, none cut
        // off by the list's height.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, list.getChildCount());
    }

    // The hour card opens the hourly yi/ji page of the picked day
    @Test
    public void hourCardOpensTheHoursOfThePickedDay() {
        CalendarTabFragment fragment = openTab();
        // Month 8 from 0 is September, matching Solar.fromYmd(2026, 9, 9) below. Comparing the
        // first hour's ganzhi shows the intent carried the picked day.
        pickDay(fragment, 2026, 8, 9);
        holder(fragment, 1009).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        AlmanacYiJiHourActivity hours = Robolectric.buildActivity(AlmanacYiJiHourActivity.class, intent).setup().get();
        assertEquals(Solar.fromYmd(2026, 9, 9).getLunar().getTimes().get(0).getGanZhi(),
                ((HourInfo) ((BaseListAdapter<?>) hours.adapter).getItem(0)).getShichen());
    }

    // The card's sign picker keeps the chosen sign for the card and the constellation tab
    @Test
    public void signPickedOnTheCardShowsThereAndOpensTheTab() {
        CalendarTabFragment fragment = openTab();
        holder(fragment, 1002).itemView.findViewById(R.id.img_constellation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 7 is the eighth sign counting from 白羊座, which is 天蝎座; the card keeps it, and
        // the tab then opens with the tag scorpio.
        dialog.getListView().performItemClick(null, 7, 7);
        idle();
        RecyclerView.ViewHolder card = holder(fragment, 1002);
        assertTrue(text(card, R.id.tv_desc).startsWith("天蝎座"));
        card.itemView.performClick();
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConstellationTabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("scorpio", tab.getStringExtra("arg_tag"));
    }

    // The pray card: its gods and lamps are the pray stand-in's, each opens its page; a god invited there opens its
    // wish page
    @Test
    public void prayCardItemsOpenFilledPagesAndAnInvitedGodShows() throws Exception {
        MMKV.defaultMMKV().encode("cache_key_app_config", "{\"switch\":{\"pray_switch\":1}}");
        View card = holder(openTab(), 1008).itemView;
        for (int grid : new int[]{R.id.recycler_category, R.id.recycler_module}) {
            RecyclerView items = card.findViewById(grid);
            WeatherTestSupport.INSTANCE.layOut(items);
            for (int i = 0; i < items.getChildCount(); i++) {
                // texts lists the texts under a view; the first one is taken as the item's name
                // that its page must show.
                String name = WeatherTestSupport.INSTANCE.texts(items.getChildAt(i)).get(0);
                items.getChildAt(i).performClick();
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                waitFor(name, () -> WeatherTestSupport.INSTANCE.texts(page.getWindow().getDecorView()).contains(name));
            }
        }

        // 财神, not invited: its page, then its wish page, paid
        RecyclerView categories = card.findViewById(R.id.recycler_category);
        categories.getChildAt(0).performClick();
        PrayGodDetailActivity detail = Robolectric.buildActivity(PrayGodDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // godTagText fills once the detail data arrives; invitedText must then be hidden for a god
        // not yet invited.
        waitFor(() -> detail.godTagText.length() > 0);
        assertEquals(View.GONE, detail.invitedText.getVisibility());
        detail.wishButton.performClick();
        PrayGodWishActivity wish = Robolectric.buildActivity(PrayGodWishActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Two time tags are offered and the second is chosen. setPaidForTest(true) is set before
        // the pay tap, and the wish page must then finish.
        waitFor(() -> wish.timeTagAdapter.getItemCount() == 2);
        wish.selectTag((DTOGodWishInfoData.DTOPayTag) wish.timeTagAdapter.getItem(1));
        PayManager.setPaidForTest(true);
        wish.payButton.performClick();
        waitFor(wish::isFinishing);

        // the card, opened again, leads to the god's wish page
        RecyclerView again = holder(openTab(), 1008).itemView.findViewById(R.id.recycler_category);
        WeatherTestSupport.INSTANCE.layOut(again);
        again.getChildAt(0).performClick();
        Intent invited = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrayGodWishActivity.class.getName(), invited.getComponent().getClassName());
    }
}
