/*
 * Load-more on the "my feedback" list asks for the next page through the activity's static request
 * method. It passes the listener's own activity, not the refresh layout that fired the event.
 */
package app.core.base.feedback;

import androidx.annotation.NonNull;

import com.lanberia.library_base.feedback.FeedbackMineActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Load-more on "my feedback" fetches the next page. */
public class FeedbackMineRefreshListener implements OnLoadMoreListener {

    private final FeedbackMineActivity activity;

    public FeedbackMineRefreshListener(FeedbackMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        FeedbackMineActivity.requestFeedback(activity);
    }
}
