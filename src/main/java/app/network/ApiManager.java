package app.network;

import app.lib.weather.api.WeatherApi;

/** Hands out the app's one Retrofit service ({@link WeatherApi#instance}) as {@code Holder.getInstance()}. */
public final class ApiManager {

    private ApiManager() {
    }

    public static final class Holder {

        private Holder() {
        }

        public static WeatherApi getInstance() {
            return WeatherApi.instance;
        }
    }
}
