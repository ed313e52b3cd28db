/*
 * Holds the root FrameLayout of view_holder_aqi_ad and its two inner FrameLayouts, which the
 * constructor looks up by id. Both inflate overloads funnel into bind, so every instance is built
 * the same way.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_aqi_ad. */
public final class ViewHolderAqiAdBinding {

    private final FrameLayout rootView;
    public final FrameLayout cardAd;
    public final FrameLayout frameAdContainer;

    private ViewHolderAqiAdBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cardAd = rootView.findViewById(R.id.card_ad);
        this.frameAdContainer = rootView.findViewById(R.id.frame_ad_container);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewHolderAqiAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderAqiAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach. addView does it afterward on request, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_holder_aqi_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderAqiAdBinding bind(View view) {
        // The cast assumes a FrameLayout root and throws ClassCastException for any other type.
        return new ViewHolderAqiAdBinding((FrameLayout) view);
    }
}
