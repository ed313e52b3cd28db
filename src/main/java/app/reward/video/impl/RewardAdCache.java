/*
 * Process-wide store for reward ads: a list of video last-frame bitmaps keyed by ad id, filled by
 * RewardVideoAdImpl.onAllResourcesReady, and interaction listeners keyed by ad id. getInstance
 * creates the single instance lazily with double-checked locking on the volatile field.
 */
package app.reward.video.impl;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 激励视频广告统一缓存
 */
public class RewardAdCache {
    public List<FrameEntry> frames = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                if (instance == null) {
                    instance = new RewardAdCache();
                }
            }
        }
        return instance;
    }

    public static volatile RewardAdCache instance;

    public class FrameEntry {
        public long id;
        public Bitmap frame;

        public FrameEntry(long id, Bitmap frame) {
            this.id = id;
            this.frame = frame;
        }
    }

    /**
     * Returns null when no listener is stored for the id.
     */
    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    /**
     * Linear scan returning the position of the first entry with this ad id, skipping null
     * entries, or -1 when none matches.
     */
    public final int findFrameIndex(long id) {
        for (int i = 0; i < frames.size(); i++) {
            FrameEntry frame = frames.get(i);
            if (frame != null && frame.id == id) {
                return i;
            }
        }
        return -1;
    }
}
