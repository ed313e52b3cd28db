package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Stand-in for the MiMo SDK's feed video player (no playback here; it reports start and pause/resume). */
public class FeedVideoView extends FrameLayout {
    public BaseAdInfo adInfo;
    public boolean muted;
    public InteractionListener listener;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
        muted = mute;
    }

    public void bindAdInfo(BaseAdInfo info) {
        adInfo = info;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void pauseVideo() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    public interface InteractionListener {
        void onAdDismiss();

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onAdClick(android.view.View view);
    }
}
