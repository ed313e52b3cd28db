/*
 * Handles the response to wish order creation for PrayLightWishActivity, tagged with source
 * "light_wish". A null response is ignored and code 90000 passes the server message to
 * handleOrderError. A payable order is handed to PayManager, and an order without payment
 * completes at once through onPayFinished. The returned wishId is stored on the activity before
 * any of these paths run.
 */
package app.pray.light;

import android.text.TextUtils;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightWishActivity;
import com.lanberia.library_weather.wnl.module.pray.pay.dto.DTOPrayAppOrder;

import base.account.pay.PayManager;
import base.account.pay.PayParam;
import base.crypto.CryptoUtils;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.functions.Consumer;

public class WishPayConsumer implements Consumer<ApiResponse2<DTOPrayAppOrder>> {

    private final PrayLightWishActivity activity;

    public WishPayConsumer(PrayLightWishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOPrayAppOrder> orderData) throws Throwable {
        // The whole handling is skipped for a null response, so no error callback fires either.
        if (orderData != null) {
            if (orderData.code == 90000) {
                PrayLightWishActivity.handleOrderError(activity, orderData.msg);
                return;
            }

            if (orderData.data == null) {
                return;
            }

            boolean isOpenPay = orderData.data.isOpenPay();
            String orderType = orderData.data.getType();
            // wishId is written before branching, so the activity holds it on every later path.
            // The no-payment path passes this same value to onPayFinished.
            activity.wishId = orderData.data.getWishId();
            DTOPrayAppOrder.DTOPayment payment = orderData.data.getPayment();

            // Payment starts only when the order is flagged payable and carries payment details,
            // and otherwise payment is skipped.
            if (isOpenPay && payment != null) {
                if (TextUtils.equals("", orderType)) {
                    // This branch hands the server-provided param string to payWithParam as a
                    // whole.
                    String payParam = payment.getParam();
                    PayParam payParams = new PayParam();
                    payParams.source = "light_wish";
                    payParams.param = payParam;
                    PayManager.getInstance().payWithParam(activity, payParams);
                } else if (TextUtils.equals("", orderType)) {
                    // This branch builds a prepay request field by field from the payment details
                    // and passes it to payWithPrepayOrder.
                    PayParam param = new PayParam();
                    param.appId = CryptoUtils.decrypt("");
                    param.partnerId = payment.getPartnerId();
                    param.prepayId = payment.getPrepayId();
                    param.packageStr = payment.getPackageStr();
                    param.nonceStr = payment.getNonceStr();
                    param.timestamp = payment.getTimestamp();
                    param.source = "light_wish";
                    param.sign = payment.getSign();
                    PayManager.getInstance().payWithPrepayOrder(activity, param);
                }
            } else {
                activity.onPayFinished(activity.wishId);
            }
        }
    }
}
