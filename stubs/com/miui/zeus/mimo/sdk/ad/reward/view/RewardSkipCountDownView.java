package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the MiMo SDK's skip / count-down label of a reward video. */
public class RewardSkipCountDownView extends TextView {
    public RewardSkipCountDownView(Context context) {
        super(context);
    }
}
