/*
 * Gives typed access to the views of view_holder_forty_calendar: prev, month and next TextViews, a
 * ViewPager with a DotIndicatorView, and a detail LinearLayout with an icon and temperature,
 * weather, date and close TextViews. All eleven references are looked up once, when bind wraps a
 * root LinearLayout. The inflate overloads only produce that root first.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.lanberia.library_weather.weather.widget.DotIndicatorView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_forty_calendar. */
public final class FortyCalendarBinding {

    private final LinearLayout rootView;
    public final TextView prevButton;
    public final TextView monthText;
    public final TextView nextButton;
    public final ViewPager viewPager;
    public final DotIndicatorView indicator;
    public final LinearLayout detailLayout;
    public final ImageView weatherIcon;
    public final TextView tempText;
    public final TextView weatherText;
    public final TextView dateText;
    public final TextView closeButton;

    private FortyCalendarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree under rootView, so these ids may sit at any depth.
        // An id absent from the layout leaves its field null.
        this.prevButton = rootView.findViewById(R.id.prev_button);
        this.monthText = rootView.findViewById(R.id.month_text);
        this.nextButton = rootView.findViewById(R.id.next_button);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.indicator = rootView.findViewById(R.id.indicator);
        this.detailLayout = rootView.findViewById(R.id.detail_layout);
        this.weatherIcon = rootView.findViewById(R.id.weather_icon);
        this.tempText = rootView.findViewById(R.id.temp_text);
        this.weatherText = rootView.findViewById(R.id.weather_text);
        this.dateText = rootView.findViewById(R.id.date_text);
        this.closeButton = rootView.findViewById(R.id.close_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FortyCalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FortyCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root by parent's layout
        // params. addView then attaches it only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_holder_forty_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FortyCalendarBinding bind(View view) {
        // The cast assumes the layout root is a LinearLayout; any other view type throws
        // ClassCastException here.
        return new FortyCalendarBinding((LinearLayout) view);
    }
}
