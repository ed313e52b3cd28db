/*
 * Handles the load-more gesture of the refresh layout by calling the activity's requestHistory
 * with its current nextData value and false. The field is read at the moment of each gesture, so
 * each call passes whatever the activity holds then.
 */
package app.pray.ranking.listener;

import androidx.annotation.NonNull;

import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingHistoryActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 加载更多
 **/
public class PrayRankingHistoryLoadMoreListener implements OnLoadMoreListener {

    public final PrayRankingHistoryActivity activity;

    public PrayRankingHistoryLoadMoreListener(PrayRankingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.activity.requestHistory(this.activity.nextData, false);
    }
}
