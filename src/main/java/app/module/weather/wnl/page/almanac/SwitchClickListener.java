package app.module.weather.wnl.page.almanac;

import android.view.View;

import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiQueryActivity;

/**
 * Turns "weekends only" on and off: on filters the days found, off shows them all again.
 */
public class SwitchClickListener implements View.OnClickListener {
    public final AlmanacYiJiQueryActivity activity;

    public SwitchClickListener(AlmanacYiJiQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.weekendOnly = !activity.weekendOnly;
        activity.switchImage.setSelected(activity.weekendOnly);
        if (activity.weekendOnly) {
            AlmanacYiJiQueryActivity.filterWeekends(activity);
        } else {
            activity.loadData();
        }
    }
}
