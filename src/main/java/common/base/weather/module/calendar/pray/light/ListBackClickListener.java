/*
 * Title-bar back handler that finishes the lamp list activity it was given.
 */
package common.base.weather.module.calendar.pray.light;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity;

/**
 * Back button of the lamp list: closes the screen.
 */
public class ListBackClickListener implements TitleBar.LeftButtonClickListener {

    private final PrayLightListActivity activity;

    public ListBackClickListener(PrayLightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
