/*
 * Binds the weather tab screen of fragment_weather_tab: a background view, a title row with the
 * city, location, share and ad slot, a dot indicator over a ViewPager of pages, and a no-city
 * panel with retry and select-city buttons. Each field is filled once in the constructor by an id
 * lookup under the root. No lookup is checked, so an id absent from the layout leaves its field
 * null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.lanberia.library_weather.weather.widget.DotIndicatorView;
import com.lanberia.library_weather.weather.widget.WeatherBackgroundView;
import com.lanberia.library_weather.R;

/** View binding for layout fragment_weather_tab. */
public final class FragmentWeatherTabBinding {

    private final RelativeLayout rootView;
    public final WeatherBackgroundView weatherTabBg;
    public final LinearLayout linearTitle;
    public final View weatherStatusBarView;
    public final View headerView;
    public final ImageView imgAddCity;
    public final TextView tvCity;
    public final ImageView imgCityLocation;
    public final TextView tvNewsCityTitle;
    public final TextView tvWeatherBack;
    public final ImageView imgShare;
    public final TextView tvTitleTips;
    public final FrameLayout frameTitleAd;
    public final DotIndicatorView dotIndicator;
    public final ViewPager viewPageWeather;
    public final RelativeLayout relNoCity;
    public final TextView btRetryLocation;
    public final TextView btSelectCityWithUser;

    /**
     * All lookups search the root's subtree, so every field points at views of this one inflated
     * layout instance.
     */
    private FragmentWeatherTabBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.weatherTabBg = rootView.findViewById(R.id.weather_tab_bg);
        this.linearTitle = rootView.findViewById(R.id.linear_title);
        this.weatherStatusBarView = rootView.findViewById(R.id.weather_status_bar_view);
        this.headerView = rootView.findViewById(R.id.header_view);
        this.imgAddCity = rootView.findViewById(R.id.img_add_city);
        this.tvCity = rootView.findViewById(R.id.tv_city);
        this.imgCityLocation = rootView.findViewById(R.id.img_city_location);
        this.tvNewsCityTitle = rootView.findViewById(R.id.tv_news_city_title);
        this.tvWeatherBack = rootView.findViewById(R.id.tv_weather_back);
        this.imgShare = rootView.findViewById(R.id.img_share);
        this.tvTitleTips = rootView.findViewById(R.id.tv_title_tips);
        this.frameTitleAd = rootView.findViewById(R.id.frame_title_ad);
        this.dotIndicator = rootView.findViewById(R.id.dot_indicator);
        this.viewPageWeather = rootView.findViewById(R.id.view_page_weather);
        this.relNoCity = rootView.findViewById(R.id.rel_no_city);
        this.btRetryLocation = rootView.findViewById(R.id.bt_retry_location);
        this.btSelectCityWithUser = rootView.findViewById(R.id.bt_select_city_with_user);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentWeatherTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a null parent, as passed by the one-argument overload, the root gets no layout params
     * from a parent. Passing attachToParent true together with a null parent throws at addView.
     */
    public static FragmentWeatherTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_weather_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWeatherTabBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a RelativeLayout, for example the
        // root of another layout passed by mistake.
        return new FragmentWeatherTabBinding((RelativeLayout) view);
    }
}
