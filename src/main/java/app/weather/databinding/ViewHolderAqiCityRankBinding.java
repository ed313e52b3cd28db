/*
 * Exposes five TextViews from view_holder_aqi_city_rank: a name and an AQI text for a best city
 * and for a bad city, plus a rank text. They are found by id when bind wraps the root
 * LinearLayout, and inflate simply builds that root before calling bind.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_aqi_city_rank. */
public final class ViewHolderAqiCityRankBinding {

    private final LinearLayout rootView;
    public final TextView bestCityName;
    public final TextView bestCityAqi;
    public final TextView badCityName;
    public final TextView badCityAqi;
    public final TextView cityRank;

    private ViewHolderAqiCityRankBinding(LinearLayout rootView) {
        // findViewById walks the full subtree. If an id is missing from the layout, its TextView
        // field stays null.
        this.rootView = rootView;
        this.bestCityName = rootView.findViewById(R.id.best_city_name);
        this.bestCityAqi = rootView.findViewById(R.id.best_city_aqi);
        this.badCityName = rootView.findViewById(R.id.bad_city_name);
        this.badCityAqi = rootView.findViewById(R.id.bad_city_aqi);
        this.cityRank = rootView.findViewById(R.id.city_rank);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewHolderAqiCityRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderAqiCityRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false sizes the root by parent's layout params without adding
        // it. addView below handles attachment and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_holder_aqi_city_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderAqiCityRankBinding bind(View view) {
        return new ViewHolderAqiCityRankBinding((LinearLayout) view);
    }
}
