package com.haibin.calendarview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for huanghaibin's CalendarView library: the year overview, which the app never opens; update()
 * is all it is asked for.
 */
public final class YearViewPager extends View {

    YearViewPager(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void update() {
        invalidate();
    }
}
