/*
 * Handles a pay-button click by creating an order through PrayOrderRepository and routing the
 * response to PayResultConsumer or PayErrorConsumer on the main thread. It reads the activity's
 * payType, the selected price option from paySelectAdapter and the selected channel from
 * payAdapter, so those selections must already be set when the button is clicked.
 */
package app.pray.light;

import android.view.View;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightPayConfig;

import app.pray.order.PrayOrderRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Title: PayButtonClickListener
 * <p>
 * Description: 支付按钮点击事件
 * </p>
 */
public class PayButtonClickListener implements View.OnClickListener {

    private final PrayLightPayActivity activity;

    public PayButtonClickListener(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only pay types 2 and 3 create an order, and any other value makes the click do nothing.
        // Type 3 sends the product type "votive", while type 2 keeps the default.
        if (activity.payType == 2 || activity.payType == 3) {
            if (activity.payAdapter != null) {
                String productType = "";
                if (activity.payType == 3) {
                    productType = "votive";
                }
                // The selected index picks the price option and its pay tag becomes the product
                // key. A null option aborts the click before any request is made.
                DTOLightPayConfig payConfig = (DTOLightPayConfig) activity.paySelectAdapter.getItem(activity.paySelectAdapter.selectedIndex);
                if (payConfig != null) {
                    String productKey = payConfig.getPayTag();
                    String payChannel = (String) activity.payAdapter.getItem(activity.payAdapter.selectedPosition);

                    //调用接口
                    PrayOrderRepository.getInstance().createOrder(payChannel, productKey, productType, activity.lightId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PayResultConsumer(activity), new PayErrorConsumer(activity));
                }
            }
        }
    }
}
