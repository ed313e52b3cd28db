package com.haibin.calendarview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for huanghaibin's CalendarView library: the week pages (shown when the calendar is folded to one
 * week; the app keeps it unfolded, so they stay hidden).
 */
public final class WeekViewPager extends CalendarPager {

    private static final long FIRST_SUNDAY;

    static {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(CalendarViewDelegate.MIN_YEAR, 0, 1);
        first.add(java.util.Calendar.DAY_OF_MONTH, 1 - first.get(java.util.Calendar.DAY_OF_WEEK));
        FIRST_SUNDAY = first.getTimeInMillis();
    }

    WeekViewPager(Context context, CalendarViewDelegate delegate) {
        super(context, delegate);
    }

    @Override
    int pageCount() {
        return (CalendarViewDelegate.MAX_YEAR - CalendarViewDelegate.MIN_YEAR + 1) * 53;
    }

    @Override
    Class<?> pageClass() {
        return mDelegate.mWeekViewClass;
    }

    @Override
    int rows() {
        return 1;
    }

    static int position(Calendar day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay(), 12, 0);
        return (int) ((calendar.getTimeInMillis() - FIRST_SUNDAY) / (7 * 86400000L));
    }

    @Override
    List<Calendar> days(int position) {
        java.util.Calendar sunday = java.util.Calendar.getInstance();
        sunday.setTimeInMillis(FIRST_SUNDAY);
        sunday.add(java.util.Calendar.DAY_OF_MONTH, position * 7);
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar day = mDelegate.day(sunday.get(java.util.Calendar.YEAR), sunday.get(java.util.Calendar.MONTH) + 1,
                    sunday.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(true);
            days.add(day);
            sunday.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Marks changed: redraws the week pages. */
    public void updateScheme() {
        refreshPages();
    }
}
