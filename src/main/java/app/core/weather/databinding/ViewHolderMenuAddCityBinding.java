/*
 * Wraps the city menu's "add city" row, whose layout root is itself a TextView. There are no child
 * views to look up, so getRoot is the whole row.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_menu_add_city. */
public final class ViewHolderMenuAddCityBinding {

    private final TextView rootView;

    private ViewHolderMenuAddCityBinding(TextView rootView, boolean found) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static ViewHolderMenuAddCityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderMenuAddCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because this does not attach, it returns the TextView itself, and the parent is given
        // the view only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_holder_menu_add_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderMenuAddCityBinding bind(View view) {
        // This cast throws ClassCastException if the layout's root is not a TextView.
        return new ViewHolderMenuAddCityBinding((TextView) view, true);
    }
}
