/*
 * Opens the share dialog for a constellation card. After a share on any channel, it calls
 * ConstellationViewHolder.refreshConstellation with the same holder and data item.
 */
package app.calendar.holder;

import android.app.Activity;
import android.view.View;

import app.calendar.share.ShareDialog;
import app.calendar.ui.model.CalendarTabData;

public class ShareClickListener implements View.OnClickListener {
    public final ConstellationViewHolder holder;
    public final CalendarTabData item;

    public ShareClickListener(ConstellationViewHolder holder, CalendarTabData item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The holder's context is cast to Activity, which the dialog needs.
        new ShareDialog().show((Activity) holder.itemView.getContext(), new ShareDialog.ShareCallback() {
            @Override
            public void onShared(String channel) {
                ConstellationViewHolder.refreshConstellation(holder, item);
            }
        });
    }
}
