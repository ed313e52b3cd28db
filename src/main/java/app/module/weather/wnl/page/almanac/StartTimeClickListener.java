/*
 * Click handler that shows the activity's startPicker with the activity and its startDate.
 */
package app.module.weather.wnl.page.almanac;

import android.view.View;

import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiQueryActivity;

/**
 * Opens the picker of the search's first day.
 */
public class StartTimeClickListener implements View.OnClickListener {
    public final AlmanacYiJiQueryActivity activity;

    public StartTimeClickListener(AlmanacYiJiQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startDate is read at each click, not when the listener is built, so later changes on the
        // activity are picked up.
        activity.startPicker.show(activity, activity.startDate);
    }
}
