/*
 * Binds the main activity's layout by hand: it inflates the layout once and finds the content
 * frame and the bottom navigation bar by id.
 */
package base.feature.app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import base.feature.app.home.MainBottomNavigationView;
import com.jimi.cjbweather.R;

/** View binding for layout activity_main. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final FrameLayout frameMain;
    public final MainBottomNavigationView bottomNavigationMain;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A missing id leaves the field null here; nothing fails until the field is used.
        this.frameMain = rootView.findViewById(R.id.frame_main);
        this.bottomNavigationMain = rootView.findViewById(R.id.bottom_navigation_main);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root carries no parent layout params until it is
        // attached.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
