/*
 * The feedback page's right title-bar button opens the user's own feedback list. The intent is
 * explicit and is started from an Activity, so it needs no new-task flag.
 */
package app.core.base.feedback;

import android.content.Intent;

import com.lanberia.library_base.feedback.FeedbackActivity;
import com.lanberia.library_base.feedback.FeedbackMineActivity;
import com.lanberia.library_ui.app.TitleBar;

/** The title bar's right button opens the user's own feedback. */
public class FeedbackRightListener implements TitleBar.RightButtonClickListener {

    private final FeedbackActivity activity;

    public FeedbackRightListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, FeedbackMineActivity.class));
    }
}
