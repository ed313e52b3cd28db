package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.Map;

/**
 * Stand-in for huanghaibin's CalendarView library (com.haibin:calendarview, not served): a month grid that pages
 * month by month, drawn by the app's own month and week views (XML attributes month_view / week_view), with a
 * selected day, today's mark, scheme marks and a selection listener. Only what the app calls is here.
 */
public class CalendarView extends LinearLayout implements BaseView.ViewParentCalendar {

    public CalendarViewDelegate mDelegate;
    public MonthViewPager mMonthPager;
    public WeekViewPager mWeekPager;
    public YearViewPager mYearViewPager;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate();
        // This stub reads only the month_view and week_view attributes; the real CalendarView also
        // reads attributes such as week_start_with, calendar_height, min_year and max_year, which
        // are ignored here, so weeks always start on Sunday, rows are 56dp, colours are fixed and
        // the range is 1901 to 2099.
        int[] styleable = {context.getResources().getIdentifier("month_view", "attr", context.getPackageName()),
                context.getResources().getIdentifier("week_view", "attr", context.getPackageName())};
        TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        mDelegate.mMonthViewClass = viewClass(array.getString(0));
        mDelegate.mWeekViewClass = viewClass(array.getString(1));
        array.recycle();

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.rgb(102, 102, 102));
            weekBar.addView(text, new LayoutParams(0, (int) (28 * getResources().getDisplayMetrics().density), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthPager = new MonthViewPager(context, mDelegate);
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekPager = new WeekViewPager(context, mDelegate);
        mWeekPager.setVisibility(GONE);
        addView(mWeekPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mYearViewPager = new YearViewPager(context);
        addView(mYearViewPager);
        mMonthPager.setCurrentItem(MonthViewPager.position(mDelegate.mSelectedCalendar.getYear(), mDelegate.mSelectedCalendar.getMonth()), false);
        mWeekPager.setCurrentItem(WeekViewPager.position(mDelegate.mSelectedCalendar), false);
    }

    private static Class<?> viewClass(String name) {
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no calendar page class " + name, e);
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    /** Today's day of the month, as the view last set it. */
    public int getCurDay() {
        return mDelegate.getCurrentDay();
    }

    /** Selects that day (month 1-based) and shows its month; the listener hears of it if invokeListener. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = mDelegate.day(year, month, day);
        // Out of range means outside the fixed years 1901 to 2099 in this stub, whereas the real
        // view checks the range set by its min_year and max_year attributes.
        if (year < CalendarViewDelegate.MIN_YEAR || year > CalendarViewDelegate.MAX_YEAR) {
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mDelegate.mSelectedCalendar = calendar;
        mMonthPager.setCurrentItem(MonthViewPager.position(year, month), smoothScroll);
        mWeekPager.setCurrentItem(WeekViewPager.position(calendar), smoothScroll);
        update();
        if (invokeListener && mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, false);
        }
    }

    /** Sets the marks by day ("yyyyMMdd") and redraws. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mDelegate.mSchemeDatesMap = schemeDates;
        update();
    }

    /** Redraws every page. */
    public void update() {
        mMonthPager.updateScheme();
        mWeekPager.updateScheme();
        mYearViewPager.update();
    }

    @Override
    public void onDayClicked(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            mMonthPager.setCurrentItem(MonthViewPager.position(calendar.getYear(), calendar.getMonth()), true);
        }
        mDelegate.mSelectedCalendar = calendar;
        update();
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }
}
