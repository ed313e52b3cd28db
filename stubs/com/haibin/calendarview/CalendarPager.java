package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Stand-in for huanghaibin's CalendarView library: a pager of month or week pages, each an instance of the
 * app's view class, as tall as its rows.
 */
abstract class CalendarPager extends ViewPager {

    final CalendarViewDelegate mDelegate;

    CalendarPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        mDelegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BaseView page = newPage();
                page.setTag(position);
                page.setup(mDelegate, days(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    abstract int pageCount();

    abstract Class<?> pageClass();

    abstract List<Calendar> days(int position);

    abstract int rows();

    private BaseView newPage() {
        try {
            Constructor<?> constructor = pageClass().getConstructor(Context.class);
            return (BaseView) constructor.newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the calendar page " + pageClass(), e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density) * rows();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Re-reads every shown day's scheme and today's flag, and redraws. */
    void refreshPages() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseView page = (BaseView) getChildAt(i);
            if (page.mItems != null) {
                for (Calendar day : page.mItems) {
                    mDelegate.applyScheme(day);
                    day.setCurrentDay(day.equals(mDelegate.mCurrentDate));
                }
            }
            page.invalidate();
        }
    }
}
