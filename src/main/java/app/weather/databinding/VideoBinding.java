/*
 * Wraps view_holder_weather_video: a FrameLayout root holding a cover ImageView, a play-icon
 * ImageView and a title TextView, resolved by id once per instance. inflate and bind share the
 * same private constructor.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_weather_video. */
public final class VideoBinding {

    private final FrameLayout rootView;
    public final ImageView videoCover;
    public final ImageView videoPlayIcon;
    public final TextView videoTitle;

    private VideoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.videoCover = rootView.findViewById(R.id.video_cover);
        this.videoPlayIcon = rootView.findViewById(R.id.video_play_icon);
        this.videoTitle = rootView.findViewById(R.id.video_title);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static VideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for layout params but not attached. addView attaches
        // it only if requested, which fails for a null parent.
        View root = inflater.inflate(R.layout.view_holder_weather_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoBinding bind(View view) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new VideoBinding((FrameLayout) view);
    }
}
