/*
 * Binds the sun row of view_holder_fifteen_sun: an arc view and the sunrise and sunset texts,
 * reached through inflate or bind in the same way as the other row bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.weather.widget.SunArcView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_sun. */
public final class SunItemBinding {

    private final LinearLayout rootView;
    public final SunArcView sunArcView;
    public final TextView sunRiseText;
    public final TextView sunSetText;

    private SunItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.sunArcView = rootView.findViewById(R.id.sun_arc_view);
        this.sunRiseText = rootView.findViewById(R.id.sun_rise_text);
        this.sunSetText = rootView.findViewById(R.id.sun_set_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SunItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SunItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached. The binding adds it itself only when
        // attachToParent is true, so a caller whose container attaches views on its own passes
        // false.
        View root = inflater.inflate(R.layout.view_holder_fifteen_sun, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SunItemBinding bind(View view) {
        return new SunItemBinding((LinearLayout) view);
    }
}
