/*
 * Holds the views of the fragment_weather_page layout. The inflate overloads build the tree
 * through a LayoutInflater, while bind wraps a root that already exists. The private constructor
 * then looks up the nested list by its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import ui.recyclerview.nested.ParentRecyclerView;
import com.lanberia.library_weather.R;

/** View binding for layout fragment_weather_page. */
public final class FragmentWeatherPageBinding {

    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final ParentRecyclerView recyclerWeather;

    private FragmentWeatherPageBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // The root itself is the refresh layout, so both fields point at one view, and refresh
        // calls and getRoot act on the same object.
        this.refreshLayout = rootView;
        this.recyclerWeather = rootView.findViewById(R.id.recycler_weather);
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentWeatherPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWeatherPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attach set to false, so the parent only supplies layout
        // params. The adding happens just below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_weather_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWeatherPageBinding bind(View view) {
        return new FragmentWeatherPageBinding((SmartRefreshLayout) view);
    }
}
