/*
 * Binds view_holder_aqi_day, whose root LinearLayout holds a day RecyclerView and an
 * AqiHourTabView, both looked up by id once in the private constructor. Instances come only from
 * bind, called directly or through inflate.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_weather.weather.widget.AqiHourTabView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_aqi_day. */
public final class ViewHolderAqiDayBinding {

    private final LinearLayout rootView;
    public final RecyclerView recyclerDay;
    public final AqiHourTabView hourParentView;

    private ViewHolderAqiDayBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Either field is null if its id is absent from the layout.
        this.recyclerDay = rootView.findViewById(R.id.recycler_day);
        this.hourParentView = rootView.findViewById(R.id.hour_parent_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewHolderAqiDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderAqiDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation leaves the root unattached. It is added to parent afterward only when
        // attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.view_holder_aqi_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderAqiDayBinding bind(View view) {
        // A root that is not a LinearLayout fails this cast.
        return new ViewHolderAqiDayBinding((LinearLayout) view);
    }
}
