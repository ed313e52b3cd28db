/*
 * Item click handler for the price options that records the clicked index in paySelectAdapter,
 * redraws the list so the highlight moves, and then passes the option to onPayConfigSelected.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightPayConfig;

import app.base.adapter.BaseViewHolder;

/**
 * Title: PayConfigSelectListener
 * <p>
 * Description: 支付配置项目选中监听器
 * </p>
 */
public class PayConfigSelectListener implements BaseViewHolder.ItemClickListener2 {

    private final PrayLightPayActivity activity;

    public PayConfigSelectListener(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int i) {
        DTOLightPayConfig payConfig = (DTOLightPayConfig) o;
        // The index is stored before the activity is notified, so onPayConfigSelected and a later
        // pay click both read the new selection.
        activity.paySelectAdapter.selectedIndex = i;
        activity.paySelectAdapter.notifyDataSetChanged();
        activity.onPayConfigSelected(payConfig);
    }
}
