/*
 * Binds fragment_level_city: a RelativeLayout root holding a location ImageView, a RecyclerView
 * and two TextViews. Two routes create an instance. The public constructor accepts views already
 * found, while bind casts the root and the private constructor finds the views by id before
 * delegating to the public one.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_weather.R;

/** View binding for layout fragment_level_city. */
public final class LevelCityBinding {

    private final RelativeLayout rootView;
    public final ImageView imgLocation;
    public final RecyclerView recyclerLevelCity;
    public final TextView tvLocationCity;
    public final TextView tvLocationRetry;

    /**
     * Nothing ties these views to rootView; getRoot simply returns whatever root was passed.
     */
    public LevelCityBinding(RelativeLayout rootView, ImageView imgLocation, RecyclerView recyclerLevelCity, TextView tvLocationCity, TextView tvLocationRetry) {
        this.rootView = rootView;
        this.imgLocation = imgLocation;
        this.recyclerLevelCity = recyclerLevelCity;
        this.tvLocationCity = tvLocationCity;
        this.tvLocationRetry = tvLocationRetry;
    }

    private LevelCityBinding(RelativeLayout rootView, boolean found) {
        // The lookups happen in argument order before the delegated constructor runs, and an id
        // absent from the layout passes null through.
        this(rootView, rootView.findViewById(R.id.img_location), rootView.findViewById(R.id.recycler_level_city), rootView.findViewById(R.id.tv_location_city), rootView.findViewById(R.id.tv_location_retry));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LevelCityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LevelCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. addView does it afterward when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_level_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LevelCityBinding bind(View view) {
        return new LevelCityBinding((RelativeLayout) view, true);
    }
}
