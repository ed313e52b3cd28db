package common.base.weather.module.calendar.pray.light;

import android.view.View;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity;

/**
 * Bottom tab of the lamp list screen: shows the lamp list (page 0).
 */
public class BottomListClickListener implements View.OnClickListener {

    private final PrayLightListActivity activity;

    public BottomListClickListener(PrayLightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
        PrayLightListActivity.selectTab(activity, 0);
    }
}
