/*
 * Closes the ranking screen when the title bar's left button is clicked, by calling finish on the
 * activity given to the constructor.
 */
package app.pray.ranking.listener;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingActivity;

/**
 * 返回监听
 **/
public class PrayRankingBackListener implements TitleBar.LeftButtonClickListener {
    public final PrayRankingActivity activity;

    public PrayRankingBackListener(PrayRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
