package com.haibin.calendarview;

import android.content.Context;

/**
 * Stand-in for huanghaibin's CalendarView library: the week page the app's week view extends.
 */
public abstract class WeekView extends BaseWeekView {
    public WeekView(Context context) {
        super(context);
    }
}
