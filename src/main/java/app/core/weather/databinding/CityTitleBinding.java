/*
 * Holds the city title row's root and its title text, looked up once by id. inflate attaches to
 * the parent itself, and only when asked.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout city_title. */
public final class CityTitleBinding {

    private final FrameLayout rootView;
    public final TextView tvTitle;

    private CityTitleBinding(FrameLayout rootView, boolean found) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no tv_title, so this field can be null.
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CityTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CityTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the result as the row's own root rather than the parent, which bind
        // needs for its cast.
        View root = inflater.inflate(R.layout.city_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CityTitleBinding bind(View view) {
        return new CityTitleBinding((FrameLayout) view, true);
    }
}
