/*
 * Binds the tide row of view_holder_fifteen_tide, whose only child looked up is the tide view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.lanberia.library_weather.weather.widget.TideView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_tide. */
public final class TideItemBinding {

    private final LinearLayout rootView;
    public final TideView tideView;

    /**
     * The root must be a LinearLayout, since bind casts it. tideView is null if the layout has no
     * tide_view id.
     */
    private TideItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tideView = rootView.findViewById(R.id.tide_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TideItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TideItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is null when called from the one-argument inflate. That is fine here because
        // attaching is skipped.
        View root = inflater.inflate(R.layout.view_holder_fifteen_tide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TideItemBinding bind(View view) {
        return new TideItemBinding((LinearLayout) view);
    }
}
