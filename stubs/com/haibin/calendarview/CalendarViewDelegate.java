package com.haibin.calendarview;

import java.util.Map;

/**
 * Stand-in for huanghaibin's CalendarView library: the state the calendar view shares with its pages — today,
 * the selected day, the scheme map, the month and week view classes and the listener.
 */
public final class CalendarViewDelegate {

    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;

    /** Today. */
    public Calendar mCurrentDate;
    /** The selected day. */
    public Calendar mSelectedCalendar;
    /** Marks by day ("yyyyMMdd"). */
    public Map<String, Calendar> mSchemeDatesMap;

    Class<?> mMonthViewClass;
    Class<?> mWeekViewClass;
    CalendarView.OnCalendarSelectListener mCalendarSelectListener;

    CalendarViewDelegate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDate = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDate.setCurrentDay(true);
        mSelectedCalendar = day(mCurrentDate.getYear(), mCurrentDate.getMonth(), mCurrentDate.getDay());
    }

    public int getCurrentDay() {
        return mCurrentDate.getDay();
    }

    /** A day of the grid with its lunar text, today's flag and its scheme. */
    Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        LunarCalendar.setupLunarCalendar(calendar);
        if (mCurrentDate != null) {
            calendar.setCurrentDay(calendar.equals(mCurrentDate));
        }
        applyScheme(calendar);
        return calendar;
    }

    void applyScheme(Calendar calendar) {
        calendar.mergeScheme(mSchemeDatesMap == null ? null : mSchemeDatesMap.get(calendar.toString()));
    }
}
