package app.core.base.api;

import app.lib.weather.api.WeatherApi;

/** Hands out the app's one Retrofit service ({@link WeatherApi#instance}), as {@code getService()} and {@code Holder.getService()}. */
public final class ApiClient {

    private ApiClient() {
    }

    public static WeatherApi getService() {
        return WeatherApi.instance;
    }

    public static final class Holder {

        private Holder() {
        }

        public static WeatherApi getService() {
            return WeatherApi.instance;
        }
    }
}
