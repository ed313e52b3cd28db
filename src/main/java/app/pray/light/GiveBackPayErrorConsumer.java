/*
 * Error callback for the give-back payment stream whose accept body is empty, so a failed request
 * produces no reaction from this class.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title: GiveBackPayErrorConsumer
 * <p>
 * Description: 归还支付失败消费者
 * </p>
 */
public class GiveBackPayErrorConsumer implements Consumer<Throwable> {

    public GiveBackPayErrorConsumer(PrayLightPayActivity activity) {

    }

    @Override
    public void accept(Throwable throwable) throws Throwable {

    }
}
