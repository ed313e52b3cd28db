/*
 * Error callback for the continue-lighting payment stream whose accept body is empty, so a failed
 * request produces no reaction from this class.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title: ContinuePayErrorConsumer
 * <p>
 * Description: 续点亮支付错误消费者
 * </p>
 */
public class ContinuePayErrorConsumer implements Consumer<Throwable> {

    public ContinuePayErrorConsumer(PrayLightPayActivity activity) {

    }

    @Override
    public void accept(Throwable throwable) throws Throwable {

    }
}
