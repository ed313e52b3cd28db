package app.core.base.feedback;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_base.feedback.FeedbackActivity;
import com.lanberia.library_ui.app.TitleBar;

/** A tap on the title scrolls the feedback list back to its top (the form). */
public class FeedbackTitleListener implements TitleBar.TitleButtonClickListener {

    private final FeedbackActivity activity;

    public FeedbackTitleListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
