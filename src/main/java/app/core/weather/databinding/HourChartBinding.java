/*
 * Holds the hourly chart holder: a LinearLayout root holding a HourChartScrollView and the
 * HourChartView drawn inside it, both found once by id.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.lanberia.library_weather.weather.widget.HourChartScrollView;
import com.lanberia.library_weather.weather.widget.HourChartView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_hour_chart. */
public final class HourChartBinding {

    private final LinearLayout rootView;
    public final HourChartScrollView scrollView;
    public final HourChartView hourChart;

    private HourChartBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The generic findViewById casts to the field's type. A view of another class under this
        // id throws ClassCastException here, while a missing id leaves null.
        this.scrollView = rootView.findViewById(R.id.scroll_view);
        this.hourChart = rootView.findViewById(R.id.hour_chart);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HourChartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HourChartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the holder root itself, and the parent is added to
        // only on request.
        View root = inflater.inflate(R.layout.view_holder_hour_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HourChartBinding bind(View view) {
        // This cast throws ClassCastException unless the root is a LinearLayout.
        return new HourChartBinding((LinearLayout) view);
    }
}
