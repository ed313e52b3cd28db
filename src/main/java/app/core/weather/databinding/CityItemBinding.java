/*
 * Holds the city item row's root and its city-name text, found once by id so an adapter can set
 * the text without searching again.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout city_item. */
public final class CityItemBinding {

    private final FrameLayout rootView;
    public final TextView tvCity;

    private CityItemBinding(FrameLayout rootView, boolean found) {
        this.rootView = rootView;
        this.tvCity = rootView.findViewById(R.id.tv_city);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CityItemBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes have no parent to be read against, so
        // a list should call the three-argument form.
        return inflate(inflater, null, false);
    }

    public static CityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.city_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CityItemBinding bind(View view) {
        // This cast throws ClassCastException if the given root is not a FrameLayout.
        return new CityItemBinding((FrameLayout) view, true);
    }
}
