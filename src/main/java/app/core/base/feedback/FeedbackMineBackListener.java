/*
 * Closes the "my feedback" page when its title bar's back button is tapped, by finishing the
 * activity handed in at construction, which the listener keeps for its whole life.
 */
package app.core.base.feedback;

import com.lanberia.library_base.feedback.FeedbackMineActivity;
import com.lanberia.library_ui.app.TitleBar;

/** The title bar's back button closes "my feedback". */
public class FeedbackMineBackListener implements TitleBar.LeftButtonClickListener {

    private final FeedbackMineActivity activity;

    public FeedbackMineBackListener(FeedbackMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
