package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

/** Stand-in for the MiMo SDK's newer reward-video screen. */
public class RewardVideoAdActivityNew extends Activity {
}
