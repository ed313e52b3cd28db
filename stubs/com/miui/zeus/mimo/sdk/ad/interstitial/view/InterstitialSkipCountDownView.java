package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the MiMo SDK's skip / count-down label of an interstitial. */
public class InterstitialSkipCountDownView extends TextView {
    public c listener;

    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }

    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the count-down. */
    public void a() {
        setVisibility(VISIBLE);
    }

    /** Shows the skip label. */
    public void b() {
        setVisibility(VISIBLE);
    }

    public void setCountDown(String text) {
        setText(text);
    }

    public interface c {
        void a(View view);

        void b(View view);
    }
}
