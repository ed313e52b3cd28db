/*
 * Holds a fifteen-day detail holder's views, a LinearLayout root with a nested list and two texts
 * for the description and the detail, each found once by id. Build it with inflate from a
 * LayoutInflater, or with bind on an inflated root.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_detail. */
public final class FifteenDetailBinding {

    private final LinearLayout rootView;
    public final RecyclerView recycler;
    public final TextView desc;
    public final TextView detail;

    private FifteenDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The nested RecyclerView comes back as a bare view; its layout manager and adapter are
        // left to the code that uses the binding.
        this.recycler = rootView.findViewById(R.id.recycler);
        this.desc = rootView.findViewById(R.id.desc);
        this.detail = rootView.findViewById(R.id.detail);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FifteenDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FifteenDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the inflater returns the holder root for bind's
        // cast.
        View root = inflater.inflate(R.layout.view_holder_fifteen_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FifteenDetailBinding bind(View view) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new FifteenDetailBinding((LinearLayout) view);
    }
}
