/*
 * Holds one fifteen-day weather holder: the temperature text, the weather icon and text, and a
 * nested list, all under a LinearLayout root. Each is looked up once by id in the constructor.
 * inflate creates the views and bind wraps views that already exist.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_weather. */
public final class FifteenWeatherBinding {

    private final LinearLayout rootView;
    public final TextView temperature;
    public final ImageView weatherIcon;
    public final TextView weatherText;
    public final RecyclerView recycler;

    private FifteenWeatherBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.temperature = rootView.findViewById(R.id.temperature);
        this.weatherIcon = rootView.findViewById(R.id.weather_icon);
        this.weatherText = rootView.findViewById(R.id.weather_text);
        // The nested list arrives without a layout manager or adapter; whoever binds the holder
        // has to set both.
        this.recycler = rootView.findViewById(R.id.recycler);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FifteenWeatherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FifteenWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so its result is the holder root, and the parent
        // gets the view only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_holder_fifteen_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FifteenWeatherBinding bind(View view) {
        // This cast throws ClassCastException if the root is not a LinearLayout.
        return new FifteenWeatherBinding((LinearLayout) view);
    }
}
