/*
 * Ignores the activity and the slot it is given. A load needs no network and never fails except
 * under noFill.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Stand-in for the GroMore ad SDK's full-screen interstitial (not rebuilt): a load is answered on the main thread with
 * a placeholder ad, loaded and cached (or no ad when {@link GMMediationAdSdk#noFill} is set); shown, it is a
 * full-screen dialog with the ad unit's name and a close label; closing it (or back) reports closed.
 */
public class GMInterstitialFullAd {
    public final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMInterstitialFullAdListener listener;
    private boolean ready;
    public Dialog dialog;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GMMediationAdSdk.noFill) {
                    callback.onInterstitialFullLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
                } else {
                    ready = true;
                    callback.onInterstitialFullAdLoad();
                    callback.onInterstitialFullCached();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready || activity == null || activity.isFinishing()) {
            if (listener != null) listener.onInterstitialFullShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad to show"));
            return;
        }
        ready = false;
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.parseColor("#C8E6C9"));
        TextView name = new TextView(activity);
        name.setText("广告 " + adUnitId);
        name.setTextColor(Color.BLACK);
        name.setTextSize(20f);
        view.addView(name, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 24, 24, 24);
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final Dialog shown = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        shown.setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onInterstitialFullClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onInterstitialFullClosed();
            }
        });
        dialog = shown;
        shown.show();
        if (listener != null) {
            listener.onInterstitialFullShow();
            listener.onAdOpened();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        ready = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
