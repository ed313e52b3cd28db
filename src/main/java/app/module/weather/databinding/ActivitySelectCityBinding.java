/*
 * Typed access to the city picker's views. Both inflate variants and bind end in the private
 * constructor, which looks up the eleven children by id once. bind on its own wraps a view
 * inflated elsewhere. A child id absent from the layout leaves its field null.
 */
package app.module.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanberia.library_weather.R;

/** View binding for layout activity_select_city. */
public final class ActivitySelectCityBinding {

    private final LinearLayout rootView;
    public final View weatherStatusBarView;
    public final EditText etSearchCity;
    public final ImageView imgDel;
    public final TextView tvCancel;
    public final TextView tvNoResult;
    public final RecyclerView recyclerCitySearchResult;
    public final LinearLayout linearSelectCity;
    public final TabLayout tabLayoutSelectCity;
    public final ViewPager viewPagerSelectCity;
    public final LinearLayout linearError;
    public final TextView btRefresh;

    private ActivitySelectCityBinding(LinearLayout rootView, boolean found) {
        this.rootView = rootView;
        this.weatherStatusBarView = rootView.findViewById(R.id.weather_status_bar_view);
        this.etSearchCity = rootView.findViewById(R.id.et_search_city);
        this.imgDel = rootView.findViewById(R.id.img_del);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
        this.tvNoResult = rootView.findViewById(R.id.tv_no_result);
        this.recyclerCitySearchResult = rootView.findViewById(R.id.recycler_city_search_result);
        this.linearSelectCity = rootView.findViewById(R.id.linear_select_city);
        this.tabLayoutSelectCity = rootView.findViewById(R.id.tab_layout_select_city);
        this.viewPagerSelectCity = rootView.findViewById(R.id.view_pager_select_city);
        this.linearError = rootView.findViewById(R.id.linear_error);
        this.btRefresh = rootView.findViewById(R.id.bt_refresh);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectCityBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against, and the
        // view stays unattached.
        return inflate(inflater, null, false);
    }

    public static ActivitySelectCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached even when attachToParent is true, so the call returns
        // the layout's own root rather than the parent; the root is then added to the parent by
        // hand.
        View root = inflater.inflate(R.layout.activity_select_city, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectCityBinding bind(View view) {
        // The view must be a LinearLayout, as the root of activity_select_city is; any other view
        // throws ClassCastException.
        return new ActivitySelectCityBinding((LinearLayout) view, true);
    }
}
