package com.haibin.calendarview;

import android.content.Context;

/**
 * Stand-in for huanghaibin's CalendarView library: one week page, seven days from Sunday.
 */
public abstract class BaseWeekView extends BaseView {
    public BaseWeekView(Context context) {
        super(context);
    }

    @Override
    int columnsRows() {
        return 1;
    }
}
