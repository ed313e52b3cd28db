package app.feedback;

import app.feedback.adapter.FeedbackAdapter;

/**
 * The feedback page as the form row sees it: told when a feedback was accepted by the server.
 */
public interface FeedbackPresenter extends FeedbackAdapter.BaseFeedbackHolder.Listener {

    void onFeedbackSubmitted();
}
