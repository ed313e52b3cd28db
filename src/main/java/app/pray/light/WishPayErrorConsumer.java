/*
 * Turns any failure of the wish order stream into the wish activity's handleOrderError call,
 * passing null as the message because the throwable's text is not used.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightWishActivity;

import io.reactivex.rxjava3.functions.Consumer;

public class WishPayErrorConsumer implements Consumer<Throwable> {

    private final PrayLightWishActivity activity;

    public WishPayErrorConsumer(PrayLightWishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        PrayLightWishActivity.handleOrderError(activity, null);
    }
}
