package app.core.base.about;

import com.lanberia.library_base.about.AboutActivity;
import com.lanberia.library_ui.app.TitleBar;

/** The title bar's back button closes the about page. */
public class AboutBackListener implements TitleBar.LeftButtonClickListener {

    private final AboutActivity activity;

    public AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
