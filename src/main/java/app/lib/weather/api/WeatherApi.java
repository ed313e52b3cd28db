package app.lib.weather.api;

import app.network.DataType;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import com.lanberia.library.ad.config.dto.DTOAdConfig;
import com.lanberia.library_base.update.dto.DTOUpdate;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodHistory;
import okhttp3.MultipartBody;
import retrofit2.Call;
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather;
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi;
import com.lanberia.library_weather.weather.aqi.dto.DTOCityRank;
import com.lanberia.library_weather.weather.city.dto.DTOSelectCity;
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen;
import com.lanberia.library_weather.weather.forty.dto.DTOForty;
import com.lanberia.library_weather.weather.tab.dto.DTORainWarning;
import com.lanberia.library_weather.weather.tab.dto.DTOWeather;
import com.lanberia.library_weather.weather.tide.dto.DTOTideList;
import java.util.Map;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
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
    // weather: each call takes the city's AreaEntity.convertHttpMap() (the area's id, full name, lat, lng)
    @GET("weather/home")
    @DataType(DTOWeather.class)
    Call<ApiResponse2<Object>> fetchWeather(@QueryMap Map<String, String> area);

    @GET("weather/widget")
    @DataType(DTOWidgetAndNotificationWeather.class)
    Call<ApiResponse2<Object>> fetchWidgetWeather(@QueryMap Map<String, String> area);

    @GET("weather/city/list")
    @DataType(DTOSelectCity.class)
    Call<ApiResponse2<Object>> selectCity();

    @GET("weather/city/children")
    @DataType(DTOSelectCity.class)
    Call<ApiResponse2<Object>> getSelectCity(@Query("area_type") String areaType, @Query("area_id") String areaId);

    @GET("weather/city/search")
    @DataType(DTOSelectCity.class)
    Call<ApiResponse2<Object>> getSearchCall(@Query("keyword") String keyword);

    @GET("weather/fifteen")
    @DataType(DTOFifteen.class)
    Call<ApiResponse2<Object>> fetchFifteen(@QueryMap Map<String, String> area);

    @GET("weather/forty")
    @DataType(DTOForty.class)
    Call<ApiResponse2<Object>> fetchForty(@QueryMap Map<String, String> area);

    @GET("weather/aqi")
    @DataType(DTOAqi.class)
    Call<ApiResponse2<Object>> fetchAqi(@QueryMap Map<String, String> area);

    @GET("weather/aqi/rank")
    @DataType(DTOCityRank.class)
    Call<ApiResponse2<Object>> fetchAqiRank(@QueryMap Map<String, String> area);

    @GET("weather/tide")
    @DataType(DTOTideList.class)
    Call<ApiResponse2<Object>> fetchTideList(@QueryMap Map<String, String> area, @Query("date") String date);

    @GET("weather/rain/warning")
    @DataType(DTORainWarning.class)
    Call<ApiResponse2<Object>> fetchRainWarning(@QueryMap Map<String, String> area);
}
