/*
 * Handles pull-to-refresh on the ranking history screen by calling the activity's static reload
 * with a null second argument and true. Load-more instead passes nextData and false.
 */
package app.pray.ranking.listener;

import androidx.annotation.NonNull;

import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingHistoryActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 刷新
 **/
public class PrayRankingHistoryRefreshListener implements OnRefreshListener {

    public final PrayRankingHistoryActivity activity;

    public PrayRankingHistoryRefreshListener(PrayRankingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PrayRankingHistoryActivity.reload(this.activity, null, true);
    }
}
