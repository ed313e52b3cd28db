/*
 * Closes the feedback page when its title bar's back button is tapped, by finishing the activity
 * handed in at construction, which the listener keeps for its whole life.
 */
package app.core.base.feedback;

import com.lanberia.library_base.feedback.FeedbackActivity;
import com.lanberia.library_ui.app.TitleBar;

/** The title bar's back button closes the feedback page. */
public class FeedbackBackListener implements TitleBar.LeftButtonClickListener {

    private final FeedbackActivity activity;

    public FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
