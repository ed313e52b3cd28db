/*
 * Opens the merit history screen on click by building an ARouter navigation to the
 * "/pray/rankingHistory" route and navigating with no extras.
 */
package app.pray.ranking.listener;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingActivity;

/**
 * 我的功德点击监听
 **/
public class PrayRankingHistoryClickListener implements View.OnClickListener {

    public PrayRankingHistoryClickListener(PrayRankingActivity activity) {
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance()
                .build("/pray/rankingHistory")
                .navigation();
    }
}
