/*
 * Binds view_holder_weather_almanac: a LinearLayout root with top and bottom FrameLayout
 * containers, an almanac entry LinearLayout, five TextViews and a RecyclerView. bind casts the
 * root, and the private constructor resolves all nine child views by id. inflate is a shortcut
 * that builds the tree and then calls bind.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_weather_almanac. */
public final class IndexOfLivingBinding {

    private final LinearLayout rootView;
    public final FrameLayout topAdContainer;
    public final LinearLayout almanacEntry;
    public final TextView lunarMonthText;
    public final TextView yearText;
    public final TextView weekText;
    public final TextView lunarDateText;
    public final TextView festivalText;
    public final RecyclerView lifeIndexRecycler;
    public final FrameLayout bottomAdContainer;

    private IndexOfLivingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup can reach nested children of rootView. Ids missing from the layout leave
        // their field null, which callers must tolerate.
        this.topAdContainer = rootView.findViewById(R.id.top_ad_container);
        this.almanacEntry = rootView.findViewById(R.id.almanac_entry);
        this.lunarMonthText = rootView.findViewById(R.id.lunar_month_text);
        this.yearText = rootView.findViewById(R.id.year_text);
        this.weekText = rootView.findViewById(R.id.week_text);
        this.lunarDateText = rootView.findViewById(R.id.lunar_date_text);
        this.festivalText = rootView.findViewById(R.id.festival_text);
        this.lifeIndexRecycler = rootView.findViewById(R.id.life_index_recycler);
        this.bottomAdContainer = rootView.findViewById(R.id.bottom_ad_container);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static IndexOfLivingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IndexOfLivingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent after inflation, so parent cannot
        // be null in that case.
        View root = inflater.inflate(R.layout.view_holder_weather_almanac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IndexOfLivingBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new IndexOfLivingBinding((LinearLayout) view);
    }
}
