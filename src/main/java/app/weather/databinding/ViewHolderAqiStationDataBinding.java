/*
 * Gives typed access to view_holder_aqi_station_data: a station RecyclerView plus a toggle
 * LinearLayout, TextView and ImageView. bind casts the root LinearLayout, and the private
 * constructor finds the four children by id. inflate builds the tree and then calls bind.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_aqi_station_data. */
public final class ViewHolderAqiStationDataBinding {

    private final LinearLayout rootView;
    public final RecyclerView rvStationInfo;
    public final LinearLayout llToggle;
    public final TextView tvToggle;
    public final ImageView ivToggle;

    private ViewHolderAqiStationDataBinding(LinearLayout rootView) {
        // An id absent from the layout leaves its field null rather than failing here.
        this.rootView = rootView;
        this.rvStationInfo = rootView.findViewById(R.id.rv_station_info);
        this.llToggle = rootView.findViewById(R.id.ll_toggle);
        this.tvToggle = rootView.findViewById(R.id.tv_toggle);
        this.ivToggle = rootView.findViewById(R.id.iv_toggle);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewHolderAqiStationDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderAqiStationDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment is done by addView when requested and
        // throws on a null parent.
        View root = inflater.inflate(R.layout.view_holder_aqi_station_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderAqiStationDataBinding bind(View view) {
        return new ViewHolderAqiStationDataBinding((LinearLayout) view);
    }
}
