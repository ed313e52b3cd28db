package app.core.base.feedback;

import com.lanberia.library_base.feedback.FeedbackActivity;

import app.feedback.FeedbackPresenter;

/** The feedback page's rows report here; an accepted feedback reloads the page (the form starts empty). */
public class FeedbackItemListener implements FeedbackPresenter {

    private final FeedbackActivity activity;

    public FeedbackItemListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted() {
        FeedbackActivity.requestFeedback(activity, true);
    }
}
