/*
 * Bottom-tab handler that switches the pager to page 1 and marks tab 1 as selected.
 */
package common.base.weather.module.calendar.pray.light;

import android.view.View;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity;

/**
 * Bottom tab of the lamp list screen: shows my lamps (page 1).
 */
public class MyListClickListener implements View.OnClickListener {

    private final PrayLightListActivity activity;

    public MyListClickListener(PrayLightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
        // selectTab is called directly as well as through the page change.
        PrayLightListActivity.selectTab(activity, 1);
    }
}
