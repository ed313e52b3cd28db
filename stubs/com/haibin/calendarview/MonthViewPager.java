package com.haibin.calendarview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for huanghaibin's CalendarView library: the month pages, January 1901 to December 2099.
 */
public final class MonthViewPager extends CalendarPager {

    MonthViewPager(Context context, CalendarViewDelegate delegate) {
        super(context, delegate);
    }

    @Override
    int pageCount() {
        return (CalendarViewDelegate.MAX_YEAR - CalendarViewDelegate.MIN_YEAR + 1) * 12;
    }

    @Override
    Class<?> pageClass() {
        return mDelegate.mMonthViewClass;
    }

    @Override
    int rows() {
        // This stub always lays a month out in six rows, whereas the library's
        // month_view_show_mode can also fit a month to the rows it needs.
        return 6;
    }

    static int position(int year, int month) {
        return (year - CalendarViewDelegate.MIN_YEAR) * 12 + month - 1;
    }

    @Override
    List<Calendar> days(int position) {
        int year = CalendarViewDelegate.MIN_YEAR + position / 12;
        int month = position % 12 + 1;
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // This stub always starts the grid on the Sunday on or before the first of the month,
        // whereas the library's week_start attribute can choose Sunday, Monday or Saturday.
        first.add(java.util.Calendar.DAY_OF_MONTH, 1 - first.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar day = mDelegate.day(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            days.add(day);
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Marks changed: redraws the month pages. */
    public void updateScheme() {
        refreshPages();
    }
}
