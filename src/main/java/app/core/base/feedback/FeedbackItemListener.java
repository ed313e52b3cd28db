package app.core.base.feedback;

import com.lanberia.library_base.feedback.FeedbackActivity;

import app.feedback.FeedbackPresenter;
import app.feedback.adapter.FeedbackAdapter;

import java.util.ArrayList;
import java.util.Collections;

/** The feedback page's rows report here; an accepted feedback empties the form and reloads the page. */
public class FeedbackItemListener implements FeedbackPresenter {

    private final FeedbackActivity activity;

    public FeedbackItemListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted() {
        // The reload binds the new form row to the same holder, which keeps what was typed and picked.
        FeedbackAdapter.FeedbackSubmitHolder form =
                (FeedbackAdapter.FeedbackSubmitHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        if (form != null) {
            form.contentEdit.setText("");
            form.contactEdit.setText("");
            form.picAdapter.setData(new ArrayList<>(Collections.singletonList("")));
        }
        FeedbackActivity.requestFeedback(activity, true);
    }
}
