/*
 * Handles the response to order creation. An error code passes the server message to
 * handleOrderError, a payable order is handed to PayManager tagged with source "light", and an
 * order without payment completes at once through onPayFinished with the activity's lightId.
 */
package app.pray.light;

import android.text.TextUtils;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;
import com.lanberia.library_weather.wnl.module.pray.pay.dto.DTOPrayAppOrder;

import base.account.pay.PayManager;
import base.account.pay.PayParam;
import base.crypto.CryptoUtils;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title: PayResultConsumer
 * <p>
 * Description: 支付结果消费者
 * </p>
 */
public class PayResultConsumer implements Consumer<ApiResponse2<DTOPrayAppOrder>> {

    private final PrayLightPayActivity activity;

    public PayResultConsumer(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOPrayAppOrder> dtoPrayAppOrderApiResponse2) throws Throwable {
        // Code 90000 is treated as an order failure and its message goes to handleOrderError, with
        // no other field read.
        if (dtoPrayAppOrderApiResponse2.code == 90000) {
            PrayLightPayActivity.handleOrderError(activity, dtoPrayAppOrderApiResponse2.msg);
            return;
        }

        // A response without data ends here, with no callback to the activity.
        if (dtoPrayAppOrderApiResponse2.data == null) {
            return;
        }

        boolean isOpenPay = dtoPrayAppOrderApiResponse2.data.isOpenPay();
        String orderType = dtoPrayAppOrderApiResponse2.data.getType();
        DTOPrayAppOrder.DTOPayment payment = dtoPrayAppOrderApiResponse2.data.getPayment();

        // Payment starts only when the order is flagged payable and carries payment details.
        // Otherwise onPayFinished runs directly with lightId and payment is skipped.
        if (isOpenPay && payment != null) {
            if (TextUtils.equals("", orderType)) {
                // This branch hands the server-provided param string to payWithParam as a whole.
                String payParam = payment.getParam();
                PayParam payParams = new PayParam();
                payParams.source = "light";
                payParams.param = payParam;
                PayManager.getInstance().payWithParam(activity, payParams);
            } else if (TextUtils.equals("", orderType)) {
                // This branch builds a prepay request field by field from the payment details and
                // passes it to payWithPrepayOrder.
                PayParam param = new PayParam();
                param.appId = CryptoUtils.decrypt("");
                param.partnerId = payment.getPartnerId();
                param.prepayId = payment.getPrepayId();
                param.packageStr = payment.getPackageStr();
                param.nonceStr = payment.getNonceStr();
                param.timestamp = payment.getTimestamp();
                param.source = "light";
                param.sign = payment.getSign();
                PayManager.getInstance().payWithPrepayOrder(activity, param);
            }
        } else {
            activity.onPayFinished(activity.lightId);
        }
    }
}
