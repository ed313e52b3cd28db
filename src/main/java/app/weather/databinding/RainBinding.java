/*
 * Holds the views of view_holder_forty_rain: three TextViews and a FortyRainCurveView under a root
 * LinearLayout. The private constructor resolves them by id. inflate produces the tree and bind
 * wraps it, so a view inflated by other means can be bound directly too.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.weather.widget.FortyRainCurveView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_forty_rain. */
public final class RainBinding {

    private final LinearLayout rootView;
    public final TextView mainLabel;
    public final TextView topRightLabel;
    public final TextView subLabel;
    public final FortyRainCurveView curveView;

    private RainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookups search the whole subtree, and any id not present leaves its field null.
        this.mainLabel = rootView.findViewById(R.id.main_label);
        this.topRightLabel = rootView.findViewById(R.id.top_right_label);
        this.subLabel = rootView.findViewById(R.id.sub_label);
        this.curveView = rootView.findViewById(R.id.curve_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.view_holder_forty_rain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RainBinding bind(View view) {
        return new RainBinding((LinearLayout) view);
    }
}
