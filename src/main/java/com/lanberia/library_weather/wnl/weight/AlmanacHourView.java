package com.lanberia.library_weather.wnl.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The twelve two-hour periods of a day in a row: each one's stem and branch (甲子) over its luck
 * (吉 in red, 凶 in grey).
 */
public class AlmanacHourView extends LinearLayout {

    private static final int LUCKY = Color.rgb(217, 66, 58);
    private static final int UNLUCKY = Color.rgb(140, 140, 140);

    public AlmanacHourView(Context context) {
        this(context, null);
    }

    public AlmanacHourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One column a period; the three arrays are read by the same index, as far as the shortest goes. */
    public void setHourData(String[] stems, String[] branches, String[] fates) {
        removeAllViews();
        if (stems == null || branches == null || fates == null) {
            return;
        }
        int count = Math.min(stems.length, Math.min(branches.length, fates.length));
        for (int i = 0; i < count; i++) {
            TextView column = new TextView(getContext());
            column.setGravity(Gravity.CENTER);
            column.setTextSize(12);
            column.setText(stems[i] + "\n" + branches[i] + "\n" + fates[i]);
            column.setTextColor("吉".equals(fates[i]) ? LUCKY : UNLUCKY);
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
