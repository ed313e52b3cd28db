/*
 * Title-bar left-button handler bound to one PrayGodHistoryActivity; each click calls finish on
 * that same activity.
 */
package app.lib.weather.feature.module.pray.god;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity;

/**
 * Back button of the wish history: closes the screen.
 */
public class BackClickListener implements TitleBar.LeftButtonClickListener {

    private final PrayGodHistoryActivity activity;

    public BackClickListener(PrayGodHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
