/*
 * FrameLayout that only records two flags: muted, which starts true, and stopped, set by stop.
 * StateListener declares the video callbacks, but nothing in this class calls them.
 */
package player.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The interstitial's video view. Nothing is played here: stop and mute only change its state.
 */
public class InterstitialVideoView extends FrameLayout {
    public boolean muted = true;
    public boolean stopped;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        // No method here resets stopped, so once set it stays true.
        stopped = true;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public interface StateListener {
        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }
}
