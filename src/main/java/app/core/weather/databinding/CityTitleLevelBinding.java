/*
 * Holds a city list level's header, a LinearLayout with a back-level text and a title text, both
 * looked up once by id when the binding is made.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout city_title_level. */
public final class CityTitleLevelBinding {

    private final LinearLayout rootView;
    public final TextView tvBackLevel;
    public final TextView tvTitle;

    private CityTitleLevelBinding(LinearLayout rootView, boolean found) {
        this.rootView = rootView;
        this.tvBackLevel = rootView.findViewById(R.id.tv_back_level);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CityTitleLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CityTitleLevelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the header itself. The parent is added to
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.city_title_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CityTitleLevelBinding bind(View view) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CityTitleLevelBinding((LinearLayout) view, true);
    }
}
