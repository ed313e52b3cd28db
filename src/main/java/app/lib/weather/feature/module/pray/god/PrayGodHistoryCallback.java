package app.lib.weather.feature.module.pray.god;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodHistory;

import app.modules.common.http.callback.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of the wish history arrived: a refresh replaces the list, a load-more appends to it; the cursor is kept
 * for the next page. Whatever the answer, the refresh and load-more indicators stop.
 */
public class PrayGodHistoryCallback extends ApiCallback {

    private final PrayGodHistoryActivity activity;
    private final boolean refresh;

    public PrayGodHistoryCallback(PrayGodHistoryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        DTOGodHistory history = (DTOGodHistory) data;
        if (history != null) {
            activity.nextData = history.getNextData();
            if (activity.adapter != null) {
                if (refresh) {
                    activity.adapter.setData(history.getList());
                } else {
                    activity.adapter.addData(history.getList());
                }
            }
        }
        PrayGodHistoryActivity.finishRefresh(activity);
    }

    @Override
    public void onCompleted(Response response) {
        PrayGodHistoryActivity.finishRefresh(activity);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        PrayGodHistoryActivity.finishRefresh(activity);
    }
}
