package app.core.base.about;

import android.view.View;

import com.lanberia.library_base.about.AboutActivity;

/**
 * The about page's email click. The first commit shows nothing of what it does (no address, number or
 * action), so it does nothing.
 */
public class EmailClickListener implements View.OnClickListener {

    private final AboutActivity activity;

    public EmailClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
