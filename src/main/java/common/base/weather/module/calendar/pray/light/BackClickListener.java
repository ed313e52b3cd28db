/*
 * Title-bar back handler that finishes the lamp detail activity it was given.
 */
package common.base.weather.module.calendar.pray.light;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;

/**
 * Back button of the lamp detail: closes the screen.
 */
public class BackClickListener implements TitleBar.LeftButtonClickListener {

    private final PrayLightDetailActivity activity;

    public BackClickListener(PrayLightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
