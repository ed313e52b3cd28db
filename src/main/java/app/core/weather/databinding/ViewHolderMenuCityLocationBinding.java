/*
 * Wraps the city menu's location row, a layout whose root is a single TextView. getRoot is the
 * only view the binding offers.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_menu_city_location. */
public final class ViewHolderMenuCityLocationBinding {

    private final TextView rootView;

    private ViewHolderMenuCityLocationBinding(TextView rootView, boolean found) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static ViewHolderMenuCityLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderMenuCityLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the result as the TextView, while a given parent still
        // supplies its layout params.
        View root = inflater.inflate(R.layout.view_holder_menu_city_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderMenuCityLocationBinding bind(View view) {
        // A root of any other type makes this cast throw ClassCastException.
        return new ViewHolderMenuCityLocationBinding((TextView) view, true);
    }
}
