/*
 * Binds view_holder_aqi_header: a LinearLayout root whose TextViews show an AQI value, a level, a
 * detail and a source text, plus six more TextViews named for pollutants, alongside an
 * AqiLevelView. All eleven children are resolved by id in the private constructor, which bind
 * invokes. inflate just produces the root first.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.weather.widget.AqiLevelView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_aqi_header. */
public final class ViewHolderAqiHeaderBinding {

    private final LinearLayout rootView;
    public final TextView tvAqi;
    public final TextView tvLevel;
    public final AqiLevelView aqiLevelView;
    public final TextView tvDetail;
    public final TextView tvPm25;
    public final TextView tvPm10;
    public final TextView tvSo2;
    public final TextView tvO3;
    public final TextView tvNo2;
    public final TextView tvCo;
    public final TextView tvSource;

    private ViewHolderAqiHeaderBinding(LinearLayout rootView) {
        // The lookups reach nested children. Any id absent from the layout leaves its field null,
        // and nothing here checks for that.
        this.rootView = rootView;
        this.tvAqi = rootView.findViewById(R.id.tv_aqi);
        this.tvLevel = rootView.findViewById(R.id.tv_level);
        this.aqiLevelView = rootView.findViewById(R.id.aqi_level_view);
        this.tvDetail = rootView.findViewById(R.id.tv_detail);
        this.tvPm25 = rootView.findViewById(R.id.tv_pm25);
        this.tvPm10 = rootView.findViewById(R.id.tv_pm10);
        this.tvSo2 = rootView.findViewById(R.id.tv_so2);
        this.tvO3 = rootView.findViewById(R.id.tv_o3);
        this.tvNo2 = rootView.findViewById(R.id.tv_no2);
        this.tvCo = rootView.findViewById(R.id.tv_co);
        this.tvSource = rootView.findViewById(R.id.tv_source);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewHolderAqiHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderAqiHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater attaches nothing itself. When attachToParent is true the root is handed to
        // parent.addView, so parent must not be null then.
        View root = inflater.inflate(R.layout.view_holder_aqi_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderAqiHeaderBinding bind(View view) {
        // The layout root must be a LinearLayout; otherwise this cast throws ClassCastException.
        return new ViewHolderAqiHeaderBinding((LinearLayout) view);
    }
}
