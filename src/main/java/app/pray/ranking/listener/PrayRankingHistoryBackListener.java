/*
 * Finishes the ranking history activity when the left button of its title bar is tapped. The
 * activity is held from construction for that single call.
 */
package app.pray.ranking.listener;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingHistoryActivity;

/**
 * 祈福、功德排行榜返回按钮
 */
public class PrayRankingHistoryBackListener implements TitleBar.LeftButtonClickListener {

    public final PrayRankingHistoryActivity activity;

    public PrayRankingHistoryBackListener(PrayRankingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
