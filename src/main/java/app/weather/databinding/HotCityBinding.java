/*
 * Binds fragment_hot_city: a RelativeLayout root with a location ImageView, a hot-city
 * RecyclerView and two location TextViews. The public constructor accepts the child views
 * directly. bind goes through the private constructor instead, which looks each child up by id and
 * delegates.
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

/** View binding for layout fragment_hot_city. */
public final class HotCityBinding {

    private final RelativeLayout rootView;
    public final ImageView imgLocation;
    public final RecyclerView recyclerHotCity;
    public final TextView tvLocationCity;
    public final TextView tvLocationRetry;

    /**
     * Takes the child views as given, without checking that they belong to rootView.
     */
    public HotCityBinding(RelativeLayout rootView, ImageView imgLocation, RecyclerView recyclerHotCity, TextView tvLocationCity, TextView tvLocationRetry) {
        this.rootView = rootView;
        this.imgLocation = imgLocation;
        this.recyclerHotCity = recyclerHotCity;
        this.tvLocationCity = tvLocationCity;
        this.tvLocationRetry = tvLocationRetry;
    }

    private HotCityBinding(RelativeLayout rootView, boolean found) {
        // All four lookups run before delegating, so a missing id yields a null field rather than
        // an error.
        this(rootView, rootView.findViewById(R.id.img_location), rootView.findViewById(R.id.recycler_hot_city), rootView.findViewById(R.id.tv_location_city), rootView.findViewById(R.id.tv_location_retry));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static HotCityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HotCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attachment happens through addView when
        // requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_hot_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HotCityBinding bind(View view) {
        return new HotCityBinding((RelativeLayout) view, true);
    }
}
