/*
 * Drives the calendar card: a CalendarView, a solar-term strip and a horizontal yiJi shortcut row.
 * The selected date lives in CalendarDateCache. A tap on a date saves it there and publishes a
 * CalendarRefreshEvent, and the RxBus subscription made in the constructor scrolls the calendar
 * and recomputes the solar term when such events arrive. bindData re-syncs everything from the
 * cache, moves the library's today marker if the day of month has changed, and rebuilds the
 * rest/work day marks from the holiday JSON in MMKV. The shortcut row's on/off switch and chosen
 * label are kept in MMKV.
 */
package app.calendar.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.BaseMonthView;
import com.haibin.calendarview.BaseWeekView;
import com.haibin.calendarview.CalendarView;
import com.lanberia.library.ad.config.dto.DTOAdConfig;
import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.FestivalActivity;
import com.lanberia.library_weather.wnl.module.calendar.bean.HolidaysBean;
import com.tencent.mmkv.MMKV;

import app.ad.config.AdConfigManager;
import weather.data.AlmanacData;
import app.almanac.lunar.LunarCache;
import app.almanac.lunar.LunarFormatter;
import app.almanac.lunar.LunarYearData;
import app.bus.RxBus;
import base.util.JsonUtil;
import app.calendar.CalendarDateCache;
import app.calendar.event.CalendarRefreshEvent;
import app.calendar.holiday.HolidayCache;
import app.calendar.home.adapter.CalendarListAdapter;
import app.calendar.home.adapter.YiJiShortcutAdapter;
import app.calendar.ui.model.CalendarTabData;
import app.util.ArrayUtil;
import app.support.util.text.StringUtils;
import app.common.util.WeatherIcons;
import com.haibin.calendarview.CalendarViewDelegate;
import com.haibin.calendarview.LunarCalendar;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历，使用日历控件
 */
public class CalendarCardHolder extends CalendarListAdapter.BaseCalendarHolder {
    // 日历
    public CalendarView calendarView;

    // 节气
    public RelativeLayout solarLayout;
    public TextView solarNameView;
    public TextView solarDateView;
    public TextView solarTimeView;
    /**
     * Term name last shown by updateSolarTerm. The strip's click handler reads it at click time,
     * so a click always uses the latest value.
     */
    public String solarTerm;
    /**
     * Year sent with the term to FestivalActivity. It is one more than the selected date's year
     * when a December date looks ahead to 小寒.
     */
    public int solarYear;

    // 宜忌捷径
    public RelativeLayout yiJiLayout;
    public RecyclerView yiJiRecycler;
    public ImageView yiJiCloseButton;
    public YiJiShortcutAdapter yiJiAdapter;

    public CalendarCardHolder(@NonNull View itemView) {
        super(itemView);
        calendarView = itemView.findViewById(R.id.calendarView);

        // 节气
        solarLayout = itemView.findViewById(R.id.rel_solar);
        solarNameView = itemView.findViewById(R.id.tv_solar_name);
        solarTimeView = itemView.findViewById(R.id.tv_solar_time);
        solarDateView = itemView.findViewById(R.id.tv_solar_date);

        // 宜忌捷径
        yiJiLayout = itemView.findViewById(R.id.rel_yi_ji_shortcut);
        yiJiRecycler = itemView.findViewById(R.id.recycler_yi_ji_shortcut);
        yiJiCloseButton = itemView.findViewById(R.id.img_yi_ji_shortcut_close);

        yiJiAdapter = new YiJiShortcutAdapter();
        // The shortcut labels scroll horizontally in a single row.
        yiJiRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        yiJiRecycler.setAdapter(yiJiAdapter);
        // A tap on a label goes to CalendarSelectListener, which stores the label in MMKV and
        // redraws this calendar.
        yiJiAdapter.setItemClickListener(new CalendarSelectListener(this));

        // Nine fixed labels, set once here and not rebuilt on later binds.
        List<String> yiJiList = new ArrayList<>();
        yiJiList.add("嫁娶");
        yiJiList.add("入宅");
        yiJiList.add("安床");
        yiJiList.add("纳采");
        yiJiList.add("理发");
        yiJiList.add("开市");
        yiJiList.add("出行");
        yiJiList.add("动土");
        yiJiList.add("移徙");
        yiJiAdapter.setData(yiJiList);

        // AlmanacData months are zero-based and CalendarView months are one-based, hence the +1. A
        // null or silent event skips the scroll but still refreshes the solar term.
        RxBus.getInstance().register(this, CalendarRefreshEvent.class, event -> {
            AlmanacData almanacData = CalendarDateCache.getInstance().getDateInfo();
            if (almanacData != null) {
                if (event != null && !event.isSilent()) {
                    calendarView.scrollToCalendar(almanacData.getYear(),
                            almanacData.getMonth() + 1, almanacData.getDay(), false, false);
                }
                updateSolarTerm();
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only when isClick is true, and only if the tapped date equals the one already
                // cached, does the code look for a calendar ad for that date.
                if (isClick) {
                    // 再次点击当前选中的日期
                    AlmanacData almanacData = CalendarDateCache.getInstance().getDateInfo();
                    if (almanacData != null && almanacData.getYear() == calendar.getYear() &&
                            almanacData.getMonth() == calendar.getMonth() - 1 && almanacData.getDay() == calendar.getDay()) {
                        try { // 打开当天的日历广告
                            // The ad's date string is compared in yyyy-MM-dd form, e.g.
                            // "2024-02-10". TextUtils.equals treats a null ad date as no match.
                            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
                            DTOAdConfig.DTOAdPlace place = AdConfigManager.INSTANCE.getAdPlace("10015calendarF9TW");
                            if (place.getCalendarAds() != null) {
                                for (DTOAdConfig.DTOCalendarAd ad : place.getCalendarAds()) {
                                    if (TextUtils.equals(ad.getAdCalendarDate(), date)) {
                                        Context context = itemView.getContext();
                                        String landingUrl = ad.getCalendarLandingUrl();
                                        if (context != null) {
                                            Intent intent = new Intent(context, WebpageActivity.class);
                                            intent.putExtra("arg_url", landingUrl);
                                            intent.putExtra("arg_title", "");
                                            // Starting an activity from a non-Activity context
                                            // requires FLAG_ACTIVITY_NEW_TASK.
                                            if (!(context instanceof Activity)) {
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            context.startActivity(intent);
                                        }
                                        // Only the first ad whose date matches is opened.
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                if (calendar != null) {
                    // 改变选中日期
                    AlmanacData almanacData = new AlmanacData();
                    // Converts back to AlmanacData's zero-based month. For example, CalendarView
                    // month 3 is stored as 2.
                    almanacData.setDate(calendar.getYear(), calendar.getMonth() - 1,
                            calendar.getDay());
                    CalendarDateCache.getInstance().save(almanacData);
                    RxBus rxBus = RxBus.getInstance();
                    CalendarRefreshEvent event = new CalendarRefreshEvent(1);
                    // The event goes straight onto the bus subject. If the subject is null, the
                    // cache is still updated but nothing is published.
                    PublishSubject<Object> subject = rxBus.subject;
                    if (subject != null) {
                        subject.onNext(event);
                    }
                }
            }
        });

        yiJiCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false means bindData will keep the row hidden on every later bind.
                MMKV.defaultMMKV().encode("cache_key_yiji_shortcut_switch", false);
                yiJiLayout.setVisibility(View.GONE);
                // Redraws the calendar after the shortcut row is hidden.
                calendarView.update();
            }
        });

    }

    @Override
    public void bindData(Object model, int position) {
        CalendarTabData calendarTabData = (CalendarTabData) model;
        // Brings the calendar position and the solar-term strip in line with the cached date each
        // time the card is bound.
        AlmanacData almanacData = CalendarDateCache.getInstance().getDateInfo();
        if (almanacData != null) {
            calendarView.scrollToCalendar(almanacData.getYear(),
                    almanacData.getMonth() + 1, almanacData.getDay(), false, false);
            updateSolarTerm();
        }
        boolean yiJiSwitch = false;
        try {
            // If MMKV fails to read, the row is hidden, the same as an unset switch.
            yiJiSwitch = MMKV.defaultMMKV().decodeBool("cache_key_yiji_shortcut_switch", false);
        } catch (Exception e) {
            e.printStackTrace();
            yiJiSwitch = false;
        }
        if (yiJiSwitch) {
            yiJiLayout.setVisibility(View.VISIBLE);
        } else {
            yiJiLayout.setVisibility(View.GONE);
        }


        // 日期变化后更新当天的标记
        CalendarView view = calendarView;
        // The pagers and delegate are the library's internal fields, and the today marker is
        // touched only when all three exist.
        if (view.mDelegate != null && view.mMonthPager != null && view.mWeekPager != null) {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Only the day of month is compared. The marker is moved when that number differs from
            // the one the view holds as today.
            if (view.getCurDay() != today) {
                CalendarViewDelegate delegate = view.mDelegate;
                Date now = new Date();
                // Rewrites the delegate's notion of today from the current clock.
                // setupLunarCalendar then recomputes the lunar fields for the new date.
                delegate.mCurrentDate.setYear(WeatherIcons.getDateField("yyyy", now));
                delegate.mCurrentDate.setMonth(WeatherIcons.getDateField("MM", now));
                delegate.mCurrentDate.setDay(WeatherIcons.getDateField("dd", now));
                LunarCalendar.setupLunarCalendar(delegate.mCurrentDate);
                ViewGroup monthPager = view.mMonthPager;
                for (int i = 0; i < monthPager.getChildCount(); i++) {
                    BaseMonthView monthView = (BaseMonthView) monthPager.getChildAt(i);
                    List<com.haibin.calendarview.Calendar> items = monthView.mItems;
                    if (items != null) {
                        // Items are matched to today by the library Calendar's equality. Only a
                        // view that contains today clears every current-day flag and sets the flag
                        // on the matching item.
                        if (items.contains(monthView.mDelegate.mCurrentDate)) {
                            for (com.haibin.calendarview.Calendar item : monthView.mItems) {
                                item.setCurrentDay(false);
                            }
                            int index = monthView.mItems.indexOf(monthView.mDelegate.mCurrentDate);
                            monthView.mItems.get(index).setCurrentDay(true);
                        }
                        // Every month view that has items is redrawn, whether or not it contains
                        // today.
                        monthView.invalidate();
                    }
                }
                ViewGroup weekPager = view.mWeekPager;
                for (int i = 0; i < weekPager.getChildCount(); i++) {
                    BaseWeekView weekView = (BaseWeekView) weekPager.getChildAt(i);
                    List<com.haibin.calendarview.Calendar> items = weekView.mItems;
                    if (items != null) {
                        // Same handling as the month views, applied to the week pager's views.
                        if (items.contains(weekView.mDelegate.mCurrentDate)) {
                            for (com.haibin.calendarview.Calendar item : weekView.mItems) {
                                item.setCurrentDay(false);
                            }
                            int index = weekView.mItems.indexOf(weekView.mDelegate.mCurrentDate);
                            weekView.mItems.get(index).setCurrentDay(true);
                        }
                        weekView.invalidate();
                    }
                }
            }
        }
        // 清除标记
        CalendarViewDelegate calendarDelegate = calendarView.mDelegate;
        // Removes all scheme marks, including those left on the selected day, so that holiday
        // marks from an earlier bind do not linger. Holidays are then re-applied below.
        calendarDelegate.mSchemeDatesMap = null;
        com.haibin.calendarview.Calendar selectedDay = calendarDelegate.mSelectedCalendar;
        selectedDay.setScheme("");
        selectedDay.setSchemeColor(0);
        selectedDay.setSchemes(null);
        // The year, month and week views each redraw their marks from the now-cleared data.
        calendarView.mYearViewPager.update();
        calendarView.mMonthPager.updateScheme();
        calendarView.mWeekPager.updateScheme();

        // 读取节假日
        HolidayCache holidayCache = HolidayCache.getInstance();
        // The holiday JSON is parsed only while the cache is empty. Once a non-null bean is
        // stored, later binds reuse it without reading MMKV again.
        if (holidayCache.holidaysBean == null) {
            String json = null;
            try {
                json = MMKV.defaultMMKV().decodeString("sp_key_wnl_holiday", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holidayCache.holidaysBean = JsonUtil.fromJson(json, HolidaysBean.class);
        }
        HolidaysBean holidaysBean = holidayCache.holidaysBean;
        if (holidaysBean != null) {
            List<HolidaysBean.Holidays> holidays = holidaysBean.getHolidays();
            if (!ArrayUtil.isEmpty(holidays)) {
                Map<String, com.haibin.calendarview.Calendar> schemeMap = new HashMap<>();
                // A date that fails to parse is skipped, and the remaining dates still get marks.
                for (HolidaysBean.Holidays day : holidays) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(day.getDate());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Status 1 gets the "休" mark and status 2 the "班" mark, both with color
                        // -1. Any other status gets no mark.
                        if (day.getStatus() == 1) {
                            com.haibin.calendarview.Calendar calenderDay = buildScheme(calendar,
                                    -1, "休", 0);
                            // The map is keyed by the day's string form, so if two entries share a
                            // date, the later one replaces the earlier.
                            schemeMap.put(calenderDay.toString(), calenderDay);
                        } else if (day.getStatus() == 2) {
                            com.haibin.calendarview.Calendar calenderDay = buildScheme(calendar,
                                    -1, "班", 0);
                            schemeMap.put(calenderDay.toString(), calenderDay);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // With an empty or missing holiday list, setSchemeDate is not called and the
                // calendar stays without marks after the clearing above.
                calendarView.setSchemeDate(schemeMap);
            }
        }
    }

    /**
     * Converts a java.util.Calendar into a CalendarView day that carries a mark text and color.
     * java.util months are zero-based, so a parsed 2024-10-01 has MONTH 9 and becomes month 10
     * here.
     */
    public final com.haibin.calendarview.Calendar buildScheme(Calendar calendar, int color, String text, int drawableRes) {
        com.haibin.calendarview.Calendar calendarDay = new com.haibin.calendarview.Calendar();
        calendarDay.setYear(calendar.get(Calendar.YEAR));
        calendarDay.setMonth(calendar.get(Calendar.MONTH) + 1);
        calendarDay.setDay(calendar.get(Calendar.DATE));
        calendarDay.setSchemeColor(color);
        calendarDay.setScheme(text);
        // An empty Scheme is appended to the day's scheme list, and the list is created first if
        // the day has none.
        com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme();
        String.valueOf(drawableRes);
        if (calendarDay.getSchemes() == null) {
            calendarDay.setSchemes(new ArrayList<>());
        }
        calendarDay.getSchemes().add(scheme);
        return calendarDay;
    }

    /**
     * 更新节气
     */
    public final void updateSolarTerm() {
        // Picks the term to show for the cached date. That is the date's own term if it has one;
        // otherwise it is the next term after the date.
        AlmanacData almanacData = CalendarDateCache.getInstance().getDateInfo();
        if (almanacData != null) {
            solarTerm = LunarCache.getSolarTermName(almanacData.getSolarTermIndex());
            // An empty name means the date is not a solar-term day, so the code searches that
            // year's term table for the earliest term after it.
            if (TextUtils.isEmpty(solarTerm)) {
                // 取当前日期之后最近的节气来显示
                int year = almanacData.getYear();
                int month = almanacData.getMonth() + 1;
                int day = almanacData.getDay();
                // Only year, month and day are set, so the time of day stays at the current clock
                // time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DATE, day);
                long currentTime = calendar.getTimeInMillis();
                String currentMin = null;
                long currentDiff = 0;

                // Each year's term table is built once and then kept in LunarCache.yearCache.
                if (!LunarCache.yearCache.containsKey(year)) {
                    LunarCache.yearCache.put(year, LunarYearData.create(year));
                }
                HashMap<String, LunarYearData.LunarDayInfo> lunarDayInfoHashMap =
                        LunarCache.yearCache.get(year);
                if (lunarDayInfoHashMap != null) {
                    for (Map.Entry<String, LunarYearData.LunarDayInfo> entry : lunarDayInfoHashMap.entrySet()) {
                        LunarYearData.LunarDayInfo info = entry.getValue();
                        Calendar theday = Calendar.getInstance();
                        theday.set(Calendar.YEAR, (int) info.year);
                        theday.set(Calendar.MONTH, (int) (info.month - 1.0));
                        theday.set(Calendar.DATE, (int) info.day);
                        theday.set(Calendar.HOUR_OF_DAY, (int) info.hour);
                        theday.set(Calendar.MINUTE, (int) info.minute);
                        theday.set(Calendar.SECOND, (int) info.second);
                        long theDayTime = theday.getTimeInMillis();
                        if (currentTime < theDayTime) {
                            // Keeps the smallest instant later than the date. The entry's key
                            // becomes the term name.
                            if (currentDiff == 0 || currentDiff > theDayTime) {
                                currentDiff = theDayTime;
                                currentMin = entry.getKey();
                            }
                        }
                    }
                }

                // 小寒 is used when the year's table has no term after the date.
                if (currentMin == null) {
                    currentMin = "小寒";
                }
                solarTerm = currentMin;
            }

            if (!TextUtils.isEmpty(solarTerm)) {
                solarLayout.setVisibility(View.VISIBLE);
                // 切换不同的背景图
                solarLayout.setBackgroundResource(getSolarBackground(solarTerm));

                // 节气名称
                setText(solarNameView, solarTerm, "");
                // 节气具体时间
                solarYear = almanacData.getYear();
                // Month 11 is December in AlmanacData's zero-based months. A December date showing
                // 小寒 refers to the 小寒 of the following January, e.g. 2023-12-25 gives solarYear
                // 2024.
                if (almanacData.getMonth() == 11 && TextUtils.equals("小寒", solarTerm)) {
                    solarYear++;
                }
                Calendar testCal = LunarCache.getSolarTermDate(solarYear, solarTerm);
                String solarTime = StringUtils.format("HH:mm:ss",
                        new Date(testCal.getTimeInMillis()));
                setText(solarTimeView, solarTime, "");

                //  节气月份
                StringBuilder dateStrBuilder = new StringBuilder();
                dateStrBuilder.append(new SimpleDateFormat("MM月dd日").format(new Date(testCal.getTimeInMillis())))
                        .append("  ");
                // 对应农历
                dateStrBuilder.append(LunarFormatter.format(testCal)).append("  ");
                // 当前和节气的差异
                // 获取天数
                long now = System.currentTimeMillis();
                long testTime = testCal.getTimeInMillis();
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTimeInMillis(now);
                tempCal.set(Calendar.HOUR_OF_DAY, 0);
                tempCal.set(Calendar.MINUTE, 0);
                tempCal.set(Calendar.SECOND, 0);
                tempCal.set(Calendar.MILLISECOND, 0);

                Calendar testTempCal = Calendar.getInstance();
                testTempCal.setTimeInMillis(testTime);
                testTempCal.set(Calendar.HOUR_OF_DAY, 0);
                testTempCal.set(Calendar.MINUTE, 0);
                testTempCal.set(Calendar.SECOND, 0);
                testTempCal.set(Calendar.MILLISECOND, 0);

                // Example: today is 2024-03-01 and the term falls on 2024-03-05 at 10:30, so the
                // difference is 4 and the text ends with "4天后".
                long diffDay = (testTempCal.getTimeInMillis() - tempCal.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                // A past term (negative count) or a count of 1000 or more adds no suffix.
                if (diffDay == 0) {
                    dateStrBuilder.append("今天");
                } else if (diffDay > 0 && diffDay < 1000) {
                    dateStrBuilder.append(diffDay).append("天后");
                }

                setText(solarDateView, dateStrBuilder.toString(), "");


                // The listener is replaced on every update. It reads solarYear and solarTerm when
                // clicked, not when it is set.
                solarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = itemView.getContext();
                        int year = solarYear;
                        String solar = solarTerm;
                        if (context != null) {
                            Intent intent = new Intent(context, FestivalActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // arg_from 2 is the value this card sends to FestivalActivity.
                            intent.putExtra("arg_from", 2);
                            intent.putExtra("arg_year", year);
                            intent.putExtra("arg_solar", solar);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                solarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取节气背景图
     *
     * @param solarTerm 节气
     * @return 背景图资源
     */
    private int getSolarBackground(String solarTerm) {
        // A null name returns 0.
        int rtn = 0;
        if (solarTerm != null) {
            rtn = R.mipmap.bg_solar_spring;
            switch (solarTerm) {
                case "立春":
                case "雨水":
                case "惊蛰":
                case "春分":
                case "清明":
                case "谷雨":
                // default shares the spring branch, so any name not listed below gets the spring
                // background.
                default:
                    rtn = R.mipmap.bg_solar_spring;
                    break;
                case "立夏":
                case "小满":
                case "芒种":
                case "夏至":
                case "小暑":
                case "大暑":
                    rtn = R.mipmap.bg_solar_summer;
                    break;
                case "立秋":
                case "处暑":
                case "白露":
                case "秋分":
                case "寒露":
                case "霜降":
                    rtn = R.mipmap.bg_solar_autumn;
                    break;
                // 小寒 and 大寒 fall in January but are grouped with the winter terms.
                case "立冬":
                case "小雪":
                case "大雪":
                case "冬至":
                case "小寒":
                case "大寒":
                    rtn = R.mipmap.bg_solar_winter;
                    break;
            }
        }
        return rtn;
    }

}
