/*
 * Pager listener that passes each newly selected page index to the activity's selectTab. Scroll
 * progress and scroll state are ignored.
 */
package common.base.weather.module.calendar.pray.light;

import androidx.viewpager.widget.ViewPager;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity;

/**
 * Keeps the bottom tabs and the title in step with the page shown.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final PrayLightListActivity activity;

    public PageChangeListener(PrayLightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for setCurrentItem calls, so the tabs follow either way.
        PrayLightListActivity.selectTab(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
