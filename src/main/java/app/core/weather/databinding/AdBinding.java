/*
 * Wraps the ad holder layout, whose root and two frame containers are looked up once by id and
 * kept as fields. Build it with inflate, or with bind on a root that is already inflated.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_ad. */
public final class AdBinding {

    private final FrameLayout rootView;
    public final FrameLayout adLayout;
    public final FrameLayout container;

    private AdBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.adLayout = rootView.findViewById(R.id.ad_layout);
        this.container = rootView.findViewById(R.id.container);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. It then returns the layout's own root for bind to
        // cast, while a given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.view_holder_fifteen_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdBinding bind(View view) {
        // This cast throws ClassCastException unless the root is a FrameLayout.
        return new AdBinding((FrameLayout) view);
    }
}
