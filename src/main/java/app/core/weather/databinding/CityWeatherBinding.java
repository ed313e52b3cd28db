/*
 * Holds one city row of the city list: the edit-delete icon, the area name, the location and alert
 * marks, the weather icon, the temperature, the set-as-alert text and the edit arrow. All of them
 * sit under one LinearLayout root. A holder keeps this binding so each rebind reaches the views
 * directly.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout city_weather. */
public final class CityWeatherBinding {

    private final LinearLayout rootView;
    public final ImageView ivEditDelete;
    public final TextView tvAreaName;
    public final ImageView ivLocation;
    public final ImageView ivAlertMark;
    public final ImageView ivWeather;
    public final TextView tvTemperature;
    public final TextView tvSetAsAlert;
    public final ImageView ivEditArrow;

    /**
     * Every view is looked up once, here. An id missing from city_weather leaves its field null
     * rather than failing at this point.
     */
    private CityWeatherBinding(LinearLayout rootView, boolean found) {
        this.rootView = rootView;
        this.ivEditDelete = rootView.findViewById(R.id.iv_edit_delete);
        this.tvAreaName = rootView.findViewById(R.id.tv_area_name);
        this.ivLocation = rootView.findViewById(R.id.iv_location);
        this.ivAlertMark = rootView.findViewById(R.id.iv_alert_mark);
        this.ivWeather = rootView.findViewById(R.id.iv_weather);
        this.tvTemperature = rootView.findViewById(R.id.tv_temperature);
        this.tvSetAsAlert = rootView.findViewById(R.id.tv_set_as_alert);
        this.ivEditArrow = rootView.findViewById(R.id.iv_edit_arrow);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CityWeatherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CityWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This is inflated without attaching so the call returns the row root itself, and added to
        // the parent only on request.
        View root = inflater.inflate(R.layout.city_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CityWeatherBinding bind(View view) {
        // This cast throws ClassCastException unless the root is a LinearLayout.
        return new CityWeatherBinding((LinearLayout) view, true);
    }
}
