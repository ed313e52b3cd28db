package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Stand-in for huanghaibin's CalendarView library: a row or grid of days, drawn by the app's subclass through
 * onDrawSelected / onDrawScheme / onDrawText; a tap selects a day.
 */
public abstract class BaseView extends View {

    public CalendarViewDelegate mDelegate;
    public List<Calendar> mItems;

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected final Paint mCurMonthTextPaint = paint(Color.rgb(34, 34, 34), 17);
    protected final Paint mOtherMonthTextPaint = paint(Color.rgb(190, 190, 190), 17);
    protected final Paint mCurMonthLunarTextPaint = paint(Color.rgb(120, 120, 120), 10);
    protected final Paint mOtherMonthLunarTextPaint = paint(Color.rgb(210, 210, 210), 10);
    protected final Paint mSelectedPaint = paint(Color.rgb(217, 66, 58), 17);
    protected final Paint mSchemePaint = paint(Color.rgb(46, 155, 90), 9);
    protected final Paint mCurDayTextPaint = paint(Color.rgb(217, 66, 58), 17);
    protected final Paint mSelectTextPaint = paint(Color.WHITE, 17);

    public BaseView(Context context) {
        super(context);
    }

    private Paint paint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    void setup(CalendarViewDelegate delegate, List<Calendar> items) {
        mDelegate = delegate;
        mItems = items;
        invalidate();
    }

    int itemHeight() {
        // Each row is fixed at 56dp in this stub, whereas the library takes the row height from
        // its calendar_height attribute.
        return (int) (56 * getResources().getDisplayMetrics().density);
    }

    abstract int columnsRows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, itemHeight() * columnsRows());
    }

    protected void prepare() {
        mItemWidth = getWidth() / 7;
        mItemHeight = itemHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2 - mItemHeight / 8f;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null || mDelegate == null) {
            return;
        }
        prepare();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = calendar.equals(mDelegate.mSelectedCalendar);
            boolean hasScheme = calendar.hasScheme();
            boolean drawSchemeAfter = true;
            if (isSelected) {
                drawSchemeAfter = onDrawSelected(canvas, calendar, x, y, hasScheme);
            }
            if (hasScheme && drawSchemeAfter) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItems != null && getWidth() > 0) {
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = (int) (event.getY() / itemHeight());
            int index = row * 7 + column;
            if (index >= 0 && index < mItems.size()) {
                onClickDay(mItems.get(index));
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects a day, as a tap does. */
    public void onClickDay(Calendar calendar) {
        ViewParentCalendar parent = findCalendarView();
        if (parent != null) {
            parent.onDayClicked(calendar);
        }
    }

    private ViewParentCalendar findCalendarView() {
        android.view.ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ViewParentCalendar)) {
            parent = parent.getParent();
        }
        return (ViewParentCalendar) parent;
    }

    /** The calendar view, as its pages see it. */
    interface ViewParentCalendar {
        void onDayClicked(Calendar calendar);
    }
}
