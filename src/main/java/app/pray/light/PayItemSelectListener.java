/*
 * Item click handler for the payment-channel list. It stores the clicked position as
 * payAdapter.selectedPosition, which the pay button later reads as the channel, and then redraws
 * the list.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;

import app.base.adapter.BaseViewHolder;

/**
 * Title: PayItemSelectListener
 * <p>
 * Description: 支付Item选择监听器
 * </p>
 */
public class PayItemSelectListener implements BaseViewHolder.ItemClickListener2 {

    private final PrayLightPayActivity activity;

    public PayItemSelectListener(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int i) {
        String item = (String) o;
        activity.payAdapter.selectedPosition = i;
        activity.payAdapter.notifyDataSetChanged();
    }
}
