package common.base.weather.module.calendar.pray.light;

import com.airbnb.lottie.LottieListener;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;

/**
 * The lamp's fire animation failed to load: the lamp is shown without it.
 */
public class FireFailureListener implements LottieListener<Throwable> {

    public FireFailureListener(PrayLightDetailActivity activity) {
    }

    @Override
    public void onResult(Throwable result) {
    }
}
