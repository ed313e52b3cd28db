package com.haibin.calendarview;

import android.content.Context;

/**
 * Stand-in for huanghaibin's CalendarView library: one month page, six weeks of seven days from Sunday.
 */
public abstract class BaseMonthView extends BaseView {

    protected int mYear;
    protected int mMonth;

    public BaseMonthView(Context context) {
        super(context);
    }

    @Override
    int columnsRows() {
        return 6;
    }
}
