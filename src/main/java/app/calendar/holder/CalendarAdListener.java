/*
 * Passes ad callbacks on to a CalendarAdHolder: the card becomes visible when the ad shows and is
 * removed from layout when the ad is dismissed, while errors leave the card as it was.
 */
package app.calendar.holder;

import android.view.View;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

public class CalendarAdListener implements AdShowListener {
    public final CalendarAdHolder holder;

    public CalendarAdListener(CalendarAdHolder calendarAdHolder) {
        this.holder = calendarAdHolder;
    }

    @Override
    public void onAdDismiss() {
        // The null check covers a row layout that has no card view.
        if (null != holder.adCard) {
            holder.adCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdError(int code, @Nullable String msg) {

    }

    @Override
    public void onAdShow() {
        if (null != holder.adCard) {
            holder.adCard.setVisibility(View.VISIBLE);
        }
    }
}
