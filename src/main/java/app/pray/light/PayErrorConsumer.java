/*
 * Turns any failure of the order-creation stream into the activity's handleOrderError call,
 * passing null as the message because the throwable's text is not used.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title: PayErrorConsumer
 * <p>
 * Description: 支付错误结果消费者
 * </p>
 */
public class PayErrorConsumer implements Consumer<Throwable> {

    private final PrayLightPayActivity activity;

    public PayErrorConsumer(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        PrayLightPayActivity.handleOrderError(activity, null);
    }
}
