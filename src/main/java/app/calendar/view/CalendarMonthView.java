/*
 * Month page of the calendar view library. Its three draw hooks pass each cell's position,
 * together with this view's mItemWidth and mItemHeight, to a CalendarDayPainter built with the
 * screen density.
 */
package app.calendar.view;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * The calendar tab's month page (named in view_holder_calendar): see {@link CalendarDayPainter}.
 */
public class CalendarMonthView extends MonthView {

    private final CalendarDayPainter painter;

    public CalendarMonthView(Context context) {
        super(context);
        painter = new CalendarDayPainter(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        painter.drawSelected(canvas, x, y, mItemWidth, mItemHeight, calendar.isCurrentDay());
        // Returning true lets the library go on to draw the scheme badge over the selected cell's
        // round mark.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        painter.drawScheme(canvas, calendar, x, y, mItemWidth);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        painter.drawText(canvas, calendar, x, y, mItemWidth, mItemHeight, isSelected);
    }
}
