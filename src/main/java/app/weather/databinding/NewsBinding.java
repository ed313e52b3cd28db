/*
 * Exposes the TabLayout, refresh TextView and ViewPager inside view_holder_weather_news, all
 * resolved by id once the root LinearLayout is wrapped. Inflating goes through bind, so both paths
 * build the instance the same way.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_weather_news. */
public final class NewsBinding {

    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final TextView refreshButton;
    public final ViewPager viewPager;

    private NewsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.refreshButton = rootView.findViewById(R.id.refresh_button);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only informs layout params during inflation. When attachToParent is true the root
        // is added afterward, and a null parent would then throw.
        View root = inflater.inflate(R.layout.view_holder_weather_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsBinding bind(View view) {
        // The root must be a LinearLayout or the cast fails.
        return new NewsBinding((LinearLayout) view);
    }
}
