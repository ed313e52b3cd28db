/*
 * Receives ad ready and dismiss callbacks and does nothing with either. The holder passed to the
 * constructor is not kept.
 */
package app.calendar.holder;

import app.ad.callback.AdCloseListener;

public class EmptyAdCallback implements AdCloseListener {
    public EmptyAdCallback(ConstellationViewHolder holder) {

    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdDismiss() {

    }
}
