package app.lib.weather.api;

import app.network.DataType;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import com.lanberia.library_base.update.dto.DTOUpdate;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodHistory;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationCompare;
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationQuery;
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationTab;
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory;
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamDetail;
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamSearch;
import com.lanberia.library_weather.wnl.module.qian.dto.DTOLingQianHistory;
import com.lanberia.library_weather.wnl.module.zodiac.dto.DTOZodiacCharacter;
import com.lanberia.library_weather.wnl.module.zodiac.dto.DTOZodiacCompare;
import retrofit2.http.Query;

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

    // tools: constellations, zodiac, dream dictionary, fortune-stick history
    @GET("constellation/tab")
    @DataType(DTOConstellationTab.class)
    Call<ApiResponse2<Object>> getConstellationTab(@Query("tag") String tag);

    @GET("constellation/query")
    @DataType(DTOConstellationQuery.class)
    Call<ApiResponse2<Object>> queryConstellation(@Query("month") int month, @Query("day") int day);

    @GET("constellation/compare")
    @DataType(DTOConstellationCompare.class)
    Call<ApiResponse2<Object>> compareConstellation(@Query("man") String man, @Query("woman") String woman);

    @GET("zodiac/character")
    @DataType(DTOZodiacCharacter.class)
    Call<ApiResponse2<Object>> zodiacCharacter(@Query("zodiac") String zodiac);

    @GET("zodiac/compare")
    @DataType(DTOZodiacCompare.class)
    Call<ApiResponse2<Object>> zodiacCompare(@Query("man") String man, @Query("woman") String woman);

    @GET("dream/categories")
    @DataType(DTODreamCategory.class)
    Call<ApiResponse2<Object>> dreamCategories();

    @GET("dream/category")
    @DataType(DTODreamCategory.class)
    Call<ApiResponse2<Object>> dreamCategory(@Query("name") String name);

    @GET("dream/search")
    Call<ApiResponse2<DTODreamSearch>> dreamSearch(@Query("keyword") String keyword);

    @GET("dream/detail")
    @DataType(DTODreamDetail.class)
    Call<ApiResponse2<Object>> dreamDetail(@Query("id") int id);

    @FormUrlEncoded
    @POST("lingqian/history")
    @DataType(DTOLingQianHistory.class)
    Call<ApiResponse2<Object>> postLingQianHistory(@Field("data") String data);
}
