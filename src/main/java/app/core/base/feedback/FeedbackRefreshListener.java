/*
 * Load-more on the feedback list fetches the next page through the activity's static request
 * method.
 */
package app.core.base.feedback;

import androidx.annotation.NonNull;

import com.lanberia.library_base.feedback.FeedbackActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Load-more on the feedback page fetches the next page. */
public class FeedbackRefreshListener implements OnLoadMoreListener {

    private final FeedbackActivity activity;

    public FeedbackRefreshListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Here false asks for the next page, while a successful submit in FeedbackItemListener
        // passes true to reload the page.
        FeedbackActivity.requestFeedback(activity, false);
    }
}
