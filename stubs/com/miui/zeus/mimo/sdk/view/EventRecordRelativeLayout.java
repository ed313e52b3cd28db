package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** Stand-in for the MiMo SDK's layout that records where a touch went down and up. */
public class EventRecordRelativeLayout extends RelativeLayout {
    private final int[] event = new int[4];

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void record(int[] event, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            event[0] = (int) ev.getX();
            event[1] = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            event[2] = (int) ev.getX();
            event[3] = (int) ev.getY();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        record(event, ev);
        return super.dispatchTouchEvent(ev);
    }

    public int[] getViewEventInfo() {
        return event.clone();
    }
}
