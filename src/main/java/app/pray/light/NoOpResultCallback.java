/*
 * Lottie result listener whose onResult does nothing, so any result delivered to it is discarded.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;

/**
 * Title: NoOpResultCallback
 * <p>
 * Description: 空实现的结果回调
 * </p>
 */
public class NoOpResultCallback implements com.airbnb.lottie.LottieListener {
    public NoOpResultCallback(PrayLightPayActivity activity) {
    }

    @Override
    public void onResult(Object o) {

    }
}
