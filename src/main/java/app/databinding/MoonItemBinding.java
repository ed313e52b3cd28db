/*
 * Binds one moon row of view_holder_fifteen_moon: the phase and illumination texts, an orientation
 * view, the rise/set view, and the rise and set times with their offset labels. The factories
 * follow one path: inflate without attaching, optionally add the root to the parent, then bind
 * casts the root and the constructor looks up each child by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.weather.moon.widget.MoonRiseSetView;
import com.lanberia.library_weather.weather.widget.OrientationView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_moon. */
public final class MoonItemBinding {

    private final LinearLayout rootView;
    public final TextView phaseText;
    public final TextView illuminationText;
    public final OrientationView orientationView;
    public final MoonRiseSetView riseSetView;
    public final TextView riseTime;
    public final TextView riseOffset;
    public final TextView setTime;
    public final TextView setOffset;

    /**
     * Lookups are unchecked. A layout missing one of these ids leaves that field null, and the
     * failure shows only when the field is used.
     */
    private MoonItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.phaseText = rootView.findViewById(R.id.phase_text);
        this.illuminationText = rootView.findViewById(R.id.illumination_text);
        this.orientationView = rootView.findViewById(R.id.orientation_view);
        this.riseSetView = rootView.findViewById(R.id.rise_set_view);
        this.riseTime = rootView.findViewById(R.id.rise_time);
        this.riseOffset = rootView.findViewById(R.id.rise_offset);
        this.setTime = rootView.findViewById(R.id.set_time);
        this.setOffset = rootView.findViewById(R.id.set_offset);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MoonItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoonItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_fifteen_moon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MoonItemBinding bind(View view) {
        return new MoonItemBinding((LinearLayout) view);
    }
}
