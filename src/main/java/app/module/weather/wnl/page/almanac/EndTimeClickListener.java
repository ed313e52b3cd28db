/*
 * Click handler that shows the activity's endPicker, passing it the activity and its current
 * endDate.
 */
package app.module.weather.wnl.page.almanac;

import android.view.View;

import com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiQueryActivity;

/**
 * Opens the picker of the search's last day.
 */
public class EndTimeClickListener implements View.OnClickListener {
    public final AlmanacYiJiQueryActivity activity;

    public EndTimeClickListener(AlmanacYiJiQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // endDate is read at each click, so the picker opens on the latest value the activity
        // holds.
        activity.endPicker.show(activity, activity.endDate);
    }
}
