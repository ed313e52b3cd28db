package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment SDKs (WeChat Pay, Alipay) behind the VIP page's payment channels. No money moves:
 * every payment answers unpaid, unless a test's own call to {@link #setPaid} marked that order paid. The server
 * stand-in asks {@link #isPaid} before it grants VIP for an order.
 */
public final class PayStandIn {

    /** The payment's outcome, on the main thread. */
    public interface Callback {
        void onPayResult(boolean paid);
    }

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private PayStandIn() {
    }

    /** "Pays" the order through the channel: answers whether the order is paid (unpaid unless a test set it). */
    public static void pay(Activity activity, String orderNo, String channel, Callback callback) {
        boolean paid = orderNo != null && PAID.contains(orderNo);
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(paid));
    }

    /** For tests only: marks the order paid. */
    public static void setPaid(String orderNo) {
        PAID.add(orderNo);
    }

    public static boolean isPaid(String orderNo) {
        return orderNo != null && PAID.contains(orderNo);
    }
}
