package common.base.weather.module.calendar.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The lamp detail failed to load: the screen stays as it is.
 */
public class DetailErrorConsumer implements Consumer<Throwable> {

    public DetailErrorConsumer(PrayLightDetailActivity activity) {
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
