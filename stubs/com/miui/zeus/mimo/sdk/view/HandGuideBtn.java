package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for a view of the MiMo SDK's ad templates (drawn by the SDK; blank here). */
public class HandGuideBtn extends View {
    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
