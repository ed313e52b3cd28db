/*
 * Ties the ad card of a SingleAdHolder to ad callbacks: the card becomes visible when the ad shows
 * and is removed from layout on dismiss, while errors are ignored and leave the card as it was.
 */
package app.almanac.holder;

import android.view.View;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

/**
 * 单个广告的监听器
 *
 */
public class AdStateListener implements AdShowListener {
    public final SingleAdHolder holder;

    public AdStateListener(SingleAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdError(int type, @Nullable String message) {

    }

    @Override
    public void onAdShow() {
        if (holder.adCard != null) {
            holder.adCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdDismiss() {
        if (holder.adCard != null) {
            holder.adCard.setVisibility(View.GONE);
        }
    }
}
