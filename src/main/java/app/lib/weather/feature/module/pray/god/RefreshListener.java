/*
 * Forwards both gestures of one SmartRefreshLayout to the static
 * PrayGodHistoryActivity.requestHistory. The two calls differ only in the boolean: true for a pull
 * to refresh, false for load more.
 */
package app.lib.weather.feature.module.pray.god;

import androidx.annotation.NonNull;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wish history: pull to refresh loads the first page, load more the next one.
 */
public class RefreshListener implements OnRefreshLoadMoreListener {

    private final PrayGodHistoryActivity activity;

    public RefreshListener(PrayGodHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PrayGodHistoryActivity.requestHistory(activity, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // This is the same call as in onRefresh; only the false flag tells requestHistory that
        // this is a load-more.
        PrayGodHistoryActivity.requestHistory(activity, false);
    }
}
