/*
 * Ignores the activity and the slot's size, and a load needs no network. onAdLoadTimeout is never
 * called. The fixed five-second dismissal only calls onAdDismiss, and the placeholder stays in the
 * container until destroy removes it.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Stand-in for the GroMore ad SDK's splash ad (not rebuilt): a load is answered on the main thread with a placeholder
 * ad (or no ad when {@link GMMediationAdSdk#noFill} is set); shown, it is a plain view with the ad unit's name and a
 * skip label in the container, dismissed after {@link #SHOW_MILLIS} as a splash counts down.
 */
public class GMSplashAd {
    public static final long SHOW_MILLIS = 5000L;

    public final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private boolean loaded;
    private View adView;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GMMediationAdSdk.noFill) {
                    callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
                } else {
                    loaded = true;
                    callback.onSplashAdLoadSuccess();
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            if (listener != null) listener.onAdShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad to show"));
            return;
        }
        FrameLayout view = new FrameLayout(container.getContext());
        view.setBackgroundColor(Color.parseColor("#BBDEFB"));
        TextView name = new TextView(container.getContext());
        name.setText("广告 " + adUnitId);
        name.setTextColor(Color.BLACK);
        name.setTextSize(20f);
        view.addView(name, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.BLACK);
        skip.setPadding(24, 24, 24, 24);
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                if (listener != null) listener.onAdSkip();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        adView = view;
        if (listener != null) listener.onAdShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdDismiss();
            }
        }, SHOW_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
