/*
 * Wraps the root LinearLayout of view_holder_forty_temp and exposes its single FortyTempCurveView,
 * found by id when the instance is built. inflate creates the tree and hands it to bind, and bind
 * alone works on a view inflated elsewhere.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.lanberia.library_weather.weather.widget.FortyTempCurveView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_forty_temp. */
public final class FortyTempBinding {

    private final LinearLayout rootView;
    public final FortyTempCurveView tempCurveView;

    private FortyTempBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tempCurveView = rootView.findViewById(R.id.temp_curve_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FortyTempBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FortyTempBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView instead of by the inflater, so a true value with a
        // null parent fails there.
        View root = inflater.inflate(R.layout.view_holder_forty_temp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FortyTempBinding bind(View view) {
        return new FortyTempBinding((LinearLayout) view);
    }
}
