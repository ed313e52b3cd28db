/*
 * Reacts to ad events for a yi-ji ad row: showing the ad reveals its container, and dismissing it
 * hides the whole card around the container. Errors are ignored, so the card stays as
 * YiJiAdHolder.bind set it, which is visible.
 */
package app.almanac.hour;

import android.view.View;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

/**
 * 宜忌广告回调
 */
public class YiJiAdListener implements AdShowListener {
    
    public final YiJiDetailAdapter.YiJiAdHolder holder;
    
    public YiJiAdListener(YiJiDetailAdapter.YiJiAdHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onAdShow() {
        if (holder.adContainer != null) {
            holder.adContainer.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onAdDismiss() {
        if (holder.adCard != null) {
            holder.adCard.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onAdError(int code, @Nullable String msg) {
    
    }
}
