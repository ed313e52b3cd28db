package app.lib.weather.api;

import app.network.DataType;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import com.lanberia.library.ad.config.dto.DTOAdConfig;
import com.lanberia.library_base.update.dto.DTOUpdate;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodHistory;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app server's calls that answer a Retrofit {@link Call} (read with an {@code ApiCallback}). One service under
 * the holder names the callers use: {@link #instance}, {@link #service}, {@link #instance()}, {@link #getInstance()},
 * {@link #getWeatherApi()}, {@link #service()}, {@link #getService()}, {@link #api()}, {@link #messageService()};
 * the other holders ({@code WeatherApiHolder}, {@code ApiCallbackHolder}, {@code ApiClient}, {@code ApiManager},
 * {@code ApiHolder}) hand out the same {@link #instance}. Encrypted bodies travel as the form field {@code data}.
 * Each call is declared {@code Call<ApiResponse2<Object>>}, the type an {@code ApiCallback} takes, with the class
 * of its data in {@link DataType}.
 */
public interface WeatherApi {

    WeatherApi instance = RetrofitFactory.create(WeatherApi.class, "https://api.calendar-app.example");

    WeatherApi service = instance;

    static WeatherApi instance() {
        return instance;
    }

    static WeatherApi getInstance() {
        return instance;
    }

    static WeatherApi getWeatherApi() {
        return instance;
    }

    static WeatherApi service() {
        return instance;
    }

    static WeatherApi getService() {
        return instance;
    }

    default WeatherApi api() {
        return this;
    }

    default WeatherApi messageService() {
        return this;
    }

    @GET("app/update/check")
    @DataType(DTOUpdate.class)
    Call<ApiResponse2<Object>> checkUpdate();

    @FormUrlEncoded
    @POST("user/id/upload")
    Call<ApiResponse2<Object>> uploadUserId(@Field("data") String data);

    @POST("feedback/submit")
    Call<ApiResponse2<Object>> submitFeedback(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("message/read")
    Call<ApiResponse2<Object>> markAllRead(@Field("id") int id);

    @FormUrlEncoded
    @POST("pray/god/history")
    @DataType(DTOGodHistory.class)
    Call<ApiResponse2<Object>> postPrayGodHistory(@Field("data") String data);

    // ads
    @GET("ad/config")
    @DataType(DTOAdConfig.class)
    Call<ApiResponse2<Object>> getAdConfig();
}
