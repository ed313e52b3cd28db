/*
 * Ties ad events to an operation-slot holder: the container is shown when the ad appears and
 * hidden when it is dismissed. An error changes nothing, leaving the container as
 * OperationAdHolder.bind set it, which is visible.
 */
package app.almanac.hour;

import android.view.View;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

/**
 * 一个运营位展示的ad
 */
public class OperationAdListener implements AdShowListener {
    
    public final YiJiDetailAdapter.OperationAdHolder holder;
    
    public OperationAdListener(YiJiDetailAdapter.OperationAdHolder holder) {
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
        if (holder.adContainer != null) {
            holder.adContainer.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onAdError(int code, @Nullable String msg) {
    
    }
}
