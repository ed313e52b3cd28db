/*
 * Checks the almanac engine and its pages against the com.nlf.calendar library, whose Lunar and
 * Solar values serve as the expected answers. Every test runs with UTC as the default zone, set
 * before and restored after. day builds dates at 20:00, when GMT+8 is already on the next day, so
 * a result taken from the wrong day's lunar values fails. Pages are opened by ARouter path through
 * start, which builds the activity Robolectric recorded. Pages that show a chosen day read it from
 * AlmanacDataManager, so tests set it before start. Some tests also read or write MMKV keys and
 * start StubServer.
 */
package app.calendar;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAllCalendarModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAlmanacModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiModernModel;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacCompassActivity;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacModernDetailActivity;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiHourActivity;
import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiQueryActivity;
import com.lanberia.library_weather.wnl.module.calendar.FestivalActivity;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.almanac.hour.ModernAlmanacAdapter;
import app.almanac.lunar.LunarCache;
import app.lunar.calendar.HourInfo;
import calendar.almanac.AlmanacRepository;
import server.StubServer;
import weather.almanac.AlmanacDataManager;
import weather.data.AlmanacData;

@RunWith(RobolectricTestRunner.class)
public class AlmanacPagesTest {
    /**
     * Read when the instance is built, before utc changes the default, so restoreZone puts back
     * the zone the runner started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The days below are at 20:00 UTC, when GMT+8 (the zone of the library's Lunar(Date)) is on the next day. */
    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The lunar day of a date read in the default zone, as the app reads it. */
    private static Lunar lunarOf(java.util.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Solar.fromCalendar takes the year, month and day from the Calendar's own fields, so
        // 20:00 on a UTC day maps to that day, not to the next day of GMT+8.
        return Solar.fromCalendar(calendar).getLunar();
    }


    /**
     * Navigates through ARouter with the caller's extras. Robolectric records the started intent
     * instead of launching it, and assertNotNull fails when the path starts nothing. The activity
     * class is loaded by the intent's component name and built with that intent, so it sees the
     * same extras. A missing class becomes an AssertionError, so callers need no throws clause.
     */
    private static Activity start(String path, ARouterExtras extras) {
        Application app = RuntimeEnvironment.getApplication();
        extras.apply(ARouter.getInstance().build(path)).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets each test add its extras with a lambda such as card -> card.withInt("from", 2),
     * returning the same postcard.
     */
    private interface ARouterExtras {
        com.alibaba.android.arouter.facade.Postcard apply(com.alibaba.android.arouter.facade.Postcard card);
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar counts months from 0, hence month - 1. day(y, 2, 17) is the 17th of February at
        // 20:00 in the default zone; under UTC that is 04:00 on the 18th in GMT+8.
        calendar.set(year, month - 1, dayOfMonth, 20, 0, 0);
        return calendar;
    }

    // The shared calendar date
    @Test
    public void calendarDateCacheKeepsASavedDayOnlyUntilMidnight() {
        CalendarDateCache cache = CalendarDateCache.getInstance();
        AlmanacData picked = new AlmanacData();
        // setDate takes a month from 0, so (2027, 1, 14) is the 14th of February and keys as
        // 20270214.
        picked.setDate(2027, 1, 14);
        cache.save(picked);
        assertEquals("20270214", cache.getDateInfo().getDateKey());
        // saved on an earlier day: today again
        MMKV.defaultMMKV().encode("cache_key_calendar_date_save_time", System.currentTimeMillis() - 2 * 86400000L);
        assertEquals(new AlmanacData().getDateKey(), cache.getDateInfo().getDateKey());
    }

    // The almanac engine agrees with the lunar library and its database
    @Test
    public void almanacOfADayFollowsTheStandardRules() {
        AlmanacRepository repository = AlmanacRepository.getInstance();
        Calendar springFestival = day(2026, 2, 17);
        // Built at 20:00 UTC, when GMT+8 is already on the next day, so the expected first lunar
        // day holds only if the engine uses the default-zone day.
        ApiAllCalendarModel all = repository.buildAllCalendar(springFestival);
        assertEquals("正月初一", all.getLunar().getLunarDate());
        assertEquals("丙午", all.getLunar().getLunarYear());
        assertEquals("马", all.getLunar().getZodiac());
        assertEquals("水瓶座", all.getLunar().getConstellation());
        assertEquals("春节", all.getFestivalList().get(0).getName());

        // Forty dates a week apart cover 273 days (39 × 7). Each is built fresh from the same
        // start, so the steps don't accumulate.
        for (int i = 0; i < 40; i++) {
            Calendar date = day(2026, 3, 1);
            date.add(Calendar.DAY_OF_MONTH, i * 7);
            Lunar lunar = lunarOf(date.getTime());
            ApiAlmanacModel almanac = repository.buildAlmanac(date);
            assertEquals(lunar.getDayTianShen(), almanac.getZhiShen());
            assertEquals(lunar.getZhiXing() + "日", almanac.getJc12Shen());
            assertEquals(lunar.getDayNaYin(), almanac.getWuXing());
            // The xiu text joins the xiu name with its LunarUtil.ZHENG and LunarUtil.ANIMAL
            // lookups, both keyed by that name.
            assertEquals(lunar.getXiu() + LunarUtil.ZHENG.get(lunar.getXiu()) + LunarUtil.ANIMAL.get(lunar.getXiu()), almanac.getXingXiu());
            assertEquals("冲" + lunar.getDayChongShengXiao() + " 煞" + lunar.getDaySha(), almanac.getChongSha());
            List<LunarTime> times = lunar.getTimes();
            // Only the first twelve entries of getTimes are compared, one per hourFate slot.
            for (int hour = 0; hour < 12; hour++) {
                assertEquals(times.get(hour).getTianShenLuck(), almanac.getHourFate()[hour]);
            }
            assertFalse(almanac.getDivine().getJsyq().isEmpty());
        }
        // Mother's day is computed, 除夕 on a 29-day twelfth month too
        assertEquals("母亲节", repository.buildAllCalendar(day(2026, 5, 10)).getFestivalList().get(0).getName());
        assertEquals("除夕夜", repository.buildAllCalendar(day(2026, 2, 16)).getFestivalList().get(0).getName());
    }

    @Test
    public void solarTermStripFindsTheTermMomentsOfTheYear() {
        // The expected moment comes from the jie qi table of a Lunar taken from a July day, which
        // holds that year's 夏至. Both sides are compared to the second through toYmdHms.
        Calendar summer = LunarCache.getSolarTermDate(2025, "夏至");
        assertEquals(Solar.fromYmd(2025, 7, 1).getLunar().getJieQiTable().get("夏至").toYmdHms(),
                Solar.fromCalendar(summer).toYmdHms());
        // 小寒 of a year is in its January
        assertEquals(Calendar.JANUARY, LunarCache.getSolarTermDate(2027, "小寒").get(Calendar.MONTH));
        AlmanacData winter = new AlmanacData();
        winter.setDate(2026, 11, 22);
        // setDate(2026, 11, 22) is the 22nd of December, with the month counted from 0, and its
        // term index must name 冬至.
        assertEquals("冬至", LunarCache.getSolarTermName(winter.getSolarTermIndex()));
    }

    // Term explanations, from the almanac page's row
    @Test
    public void termExplanationsScrollToTheTappedSection() {
        AlmanacData data = new AlmanacData();
        data.calendar = day(2026, 3, 3);
        // The detail page takes its day from AlmanacDataManager, so the day is set before start.
        AlmanacDataManager.getInstance().setAlmanacData(data);
        AlmanacModernDetailActivity activity = (AlmanacModernDetailActivity) start("/wnl/almanacModern",
                card -> card.withInt("targetPosition", 2));
        assertEquals(10, activity.modernAdapter.getItemCount());
        assertEquals(2, activity.layoutManager.findFirstVisibleItemPosition());
        RecyclerView list = activity.findViewById(R.id.recycler_almanac_modern);
        View zhiShen = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("值神", ((TextView) zhiShen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView other = zhiShen.findViewById(R.id.recycler_modern_other);
        String name = lunarOf(data.getDate()).getDayTianShen();
        assertEquals(name, ((TextView) other.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());
        List<String> yi = lunarOf(data.getDate()).getDayYi();
        // Item 0's yi entries need only be a subset of the library's yi list; the label is the
        // failure message, so a failure names the missing entry.
        for (ApiModernModel.ModernEntry entry : ((ModernAlmanacAdapter.ModernItem) activity.modernAdapter.getItem(0)).model.getYi()) {
            assertTrue(entry.label, yi.contains(entry.label));
        }
    }

    // Good days for a word
    @Test
    public void findGoodDaysListsTheDaysAndRefusesSpansOver180Days() {
        AlmanacYiJiQueryActivity activity = (AlmanacYiJiQueryActivity) start("/wnl/yiJiQuery",
                card -> card.withString("name", "嫁娶").withBoolean("isYiMode", true));
        // Waits until the page has set results, then idles so the views showing them are updated
        // before the count text is read.
        waitFor(() -> activity.results != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.results.isEmpty());
        for (calendar.almanac.AlmanacDayInfo info : activity.results) {
            assertTrue(lunarOf(info.calendar.getTime()).getDayYi().contains("嫁娶"));
        }
        assertEquals("近期宜嫁娶的日子共有" + activity.results.size() + "天", activity.totalText.getText().toString());
        assertTrue(activity.descText.getText().toString().startsWith("嫁娶："));

        AlmanacData tooEarly = new AlmanacData();
        // Two hundred days before today is past the 180-day span. After the picker reports it,
        // startDate must still key as today, which is what a fresh AlmanacData holds.
        tooEarly.calendar.add(Calendar.DAY_OF_YEAR, -200);
        activity.startPicker.listener.onShare(tooEarly);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new AlmanacData().getDateKey(), activity.startDate.getDateKey());

        // The switch narrows the list to weekend days, so every listed day must be a Saturday or
        // Sunday.
        activity.switchImage.performClick();
        for (calendar.almanac.AlmanacDayInfo info : (List<calendar.almanac.AlmanacDayInfo>) activity.adapter.list) {
            int week = info.calendar.get(Calendar.DAY_OF_WEEK);
            assertTrue(week == Calendar.SATURDAY || week == Calendar.SUNDAY);
        }
    }

    // Hourly yi/ji
    @Test
    public void hourPageListsTheTwelveHoursAndMarksTheCurrentOne() {
        AlmanacData data = new AlmanacData();
        data.calendar = day(2026, 6, 1);
        AlmanacDataManager.getInstance().setAlmanacData(data);
        AlmanacYiJiHourActivity activity = (AlmanacYiJiHourActivity) start("/wnl/yiJiHour", card -> card.withInt("from", 2));
        RecyclerView list = activity.findViewById(R.id.recycler_yi_ji_hour);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(lunarOf(data.getDate()).getTimes().get(0).getGanZhi(), ((HourInfo) activity.adapter.getItem(0)).getShichen());
        // Maps the clock hour to its two-hour period, starting at 23:00. Hour 23 gives 24 / 2 % 12
        // = 0, hour 0 gives 0, hour 1 gives 1 and hour 13 gives 7.
        int current = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
        list.scrollToPosition(current);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(current).itemView;
        // the blank highlight colour falls back to the app's light red
        assertEquals(activity.getColor(R.color.base_app_red_10),
                ((ColorDrawable) row.findViewById(R.id.linear_root).getBackground()).getColor());
    }

    // Compass
    @Test
    public void compassShowsTheDirectionOfTheChosenGod() {
        AlmanacData data = new AlmanacData();
        data.calendar = day(2026, 6, 1);
        AlmanacDataManager.getInstance().setAlmanacData(data);
        AlmanacCompassActivity activity = (AlmanacCompassActivity) start("/wnl/almanacCompass",
                card -> card.withInt("type", 1).withInt("dateType", 2));
        String direction = lunarOf(data.getDate()).getDayPositionXiDesc();
        // With type 1 the label must contain the library's direction for the day's 喜神 position.
        assertTrue(activity.labelText.getText().toString().contains(direction));
        assertTrue(activity.compassView.xiShenMarker.isSelected());
        assertFalse(activity.compassView.caiShenMarker.isSelected());
        activity.findViewById(R.id.rel_compass_3).performClick();
        // decodeInt returns its default 1 when the key is missing, so reading 3 proves the tap
        // stored the third compass type.
        assertEquals(3, MMKV.defaultMMKV().decodeInt("cache_key_compass_type", 1));
    }

    // Festival, solar-term and holiday lists
    @Test
    public void festivalPageOpensOnTheTappedSolarTermAndLoadsTheServerLists() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalActivity.class);
        intent.putExtra("arg_from", 2);
        intent.putExtra("arg_year", 2026);
        intent.putExtra("arg_solar", "冬至");
        // Built straight from an intent rather than through ARouter. The extras ask for the year
        // 2026 list opened at 冬至, which must select pager page 1.
        FestivalActivity activity = Robolectric.buildActivity(FestivalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_pager_festival);
        assertEquals(1, pager.getCurrentItem());
        // getRootView returns the window's root, so the lookup searches the whole window, not just
        // page 0.
        RecyclerView terms = pager.getChildAt(0).getRootView().findViewById(R.id.recycler_festival_list);
        assertNotNull(terms);

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> {
            RecyclerView festivals = activity.findViewById(R.id.recycler_festival_list);
            return festivals != null && festivals.getAdapter() != null && festivals.getAdapter().getItemCount() > 0;
        });
        // each row is as high as its content, so a screen holds several
        RecyclerView festivals = activity.findViewById(R.id.recycler_festival_list);
        app.weather.WeatherTestSupport.INSTANCE.layOut(festivals);
        assertTrue(festivals.getChildCount() > 1);
    }
}
