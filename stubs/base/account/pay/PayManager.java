// Stand-in for the app's pay wrapper over the WeChat Pay and Alipay SDKs (base.account.pay.PayManager), which
// cannot run here. Nothing is charged: every request is kept and answered "not paid". Only a test may make the
// next payment go through (setPaidForTest); that payment is reported to the server stand-in as paid (as the pay
// service's notice to the server would), and then to the paying screen. It serves the pray orders and the VIP page.
package base.account.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayManager {

    /** A paying screen that implements this is told the outcome. */
    public interface PayResultListener {
        void onPayResult(PayParam param, boolean paid);
    }

    private static final PayManager INSTANCE = new PayManager();
    private static volatile boolean paidForTest;
    private static final java.util.Set<String> PAID_ORDERS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Every request, in order. */
    public final List<PayParam> requests = new CopyOnWriteArrayList<>();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the next payment goes through (true) or, as always otherwise, does not. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Whether the order was paid (the server stand-in asks before it grants VIP). */
    public static boolean isPaid(String order) {
        return order != null && PAID_ORDERS.contains(order);
    }

    /** An Alipay-style order string in param.param. */
    public void payWithParam(Activity activity, PayParam param) {
        pay(activity, param, param == null ? null : param.param);
    }

    /** A WeChat-style prepay; the prepay id names the order. */
    public void payWithPrepayOrder(Activity activity, PayParam param) {
        pay(activity, param, param == null ? null : param.prepayId);
    }

    private void pay(Activity activity, PayParam param, String order) {
        requests.add(param);
        boolean paid = paidForTest && order != null && (server.PrayServer.payOrder(order) || "vip".equals(param.source));
        paidForTest = false;
        if (paid) PAID_ORDERS.add(order);
        if (activity instanceof PayResultListener) {
            new Handler(Looper.getMainLooper()).post(() -> ((PayResultListener) activity).onPayResult(param, paid));
        }
    }
}
