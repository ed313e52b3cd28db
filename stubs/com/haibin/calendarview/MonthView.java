package com.haibin.calendarview;

import android.content.Context;

/**
 * Stand-in for huanghaibin's CalendarView library: the month page the app's month view extends.
 */
public abstract class MonthView extends BaseMonthView {
    public MonthView(Context context) {
        super(context);
    }
}
