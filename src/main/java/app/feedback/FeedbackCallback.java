package app.feedback;

import app.modules.common.http.callback.ApiCallback;

/**
 * The answer to a feedback submit: on success the page is told (it reloads, which also clears the form).
 */
public class FeedbackCallback extends ApiCallback {

    private final FeedbackPresenter presenter;

    public FeedbackCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (presenter != null) {
            presenter.onFeedbackSubmitted();
        }
    }
}
