package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Stand-in for the MiMo SDK's frame that records where a touch went down and up. */
public class EventRecordFrameLayout extends FrameLayout {
    private final int[] event = new int[4];

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventRecordRelativeLayout.record(event, ev);
        return super.dispatchTouchEvent(ev);
    }

    public int[] getViewEventInfo() {
        return event.clone();
    }
}
