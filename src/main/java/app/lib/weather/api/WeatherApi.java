/*
 * Declares the app server's HTTP calls as a Retrofit interface. Each method returns an unexecuted
 * Call whose body is an ApiResponse2 envelope, and where present a DataType annotation names the
 * class the data is read as. One implementation is built by RetrofitFactory and shared through the
 * static field and getters, which all return the same object. GET calls take query values or an
 * area map. POST calls send form fields, multipart parts or a multipart body. The user calls carry
 * the login token in a header, with default overloads that read it from UserManager.
 */
package app.lib.weather.api;

import app.network.DataType;
import com.lanberia.library_weather.config.dto.DTOAppConfig;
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
import app.modules.common.http.callback.ApiCallback;
import app.weather.common.account.UserManager;
import com.lanberia.library_base.feedback.bean.DTOFeedbackList;
import com.lanberia.library_base.user.dto.DTOUpdateUser;
import com.lanberia.library_base.user.dto.LoginSmsBean;
import com.lanberia.library_weather.mine.dto.DTOMessageCount;
import com.lanberia.library_weather.mine.dto.DTOMessageList;
import com.lanberia.library_weather.vip.bean.DTOVipOrder;
import com.lanberia.library_weather.vip.bean.VipProductBean;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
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
import base.feature.weather.calendar.festival.DTOFestivalData;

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

    /**
     * Created when the interface is first initialized. Every accessor below returns this object,
     * so the base URL and client settings stay fixed for the process.
     */
    WeatherApi instance = RetrofitFactory.create(WeatherApi.class, "https://api.calendar-app.example");

    /**
     * An alias of instance, not a second client.
     */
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

    /**
     * Instance methods that return this, so code already holding a WeatherApi can chain through
     * them. They create nothing.
     */
    default WeatherApi api() {
        return this;
    }

    default WeatherApi messageService() {
        return this;
    }

    @GET("app/update/check")
    @DataType(DTOUpdate.class)
    Call<ApiResponse2<Object>> checkUpdate();

    /**
     * Retrofit rejects Field parameters without FormUrlEncoded, so each form POST here carries
     * both annotations.
     */
    @FormUrlEncoded
    @POST("user/id/upload")
    Call<ApiResponse2<Object>> uploadUserId(@Field("data") String data);

    /**
     * Takes a whole MultipartBody as the request body, so the caller builds the parts and the
     * boundary. There is no DataType, so no data class is named for the answer.
     */
    @POST("feedback/submit")
    Call<ApiResponse2<Object>> submitFeedback(@Body MultipartBody body);

    /**
     * The int id is sent as a form field, written as its decimal text.
     */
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

    // the app config (tabs, feature switches, notification guide limits), fetched at start by TaskScheduler
    @GET("app/config")
    @DataType(DTOAppConfig.class)
    Call<ApiResponse2<Object>> getAppConfig();
    // weather: each call takes the city's AreaEntity.convertHttpMap() (the area's id, full name, lat, lng)
    @GET("weather/home")
    @DataType(DTOWeather.class)
    Call<ApiResponse2<Object>> fetchWeather(@QueryMap Map<String, String> area);

    /**
     * Takes the same area map as fetchWeather but names a different data class for the answer.
     */
    @GET("weather/widget")
    @DataType(DTOWidgetAndNotificationWeather.class)
    Call<ApiResponse2<Object>> fetchWidgetWeather(@QueryMap Map<String, String> area);

    @GET("weather/city/list")
    @DataType(DTOSelectCity.class)
    Call<ApiResponse2<Object>> selectCity();

    /**
     * Both values go as the query strings area_type and area_id. The answer uses the same
     * DTOSelectCity class as the list and search calls.
     */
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

    /**
     * Mixes the area map with a separate date query, so a date key inside the map would be sent
     * twice.
     */
    @GET("weather/tide")
    @DataType(DTOTideList.class)
    Call<ApiResponse2<Object>> fetchTideList(@QueryMap Map<String, String> area, @Query("date") String date);

    @GET("weather/rain/warning")
    @DataType(DTORainWarning.class)
    Call<ApiResponse2<Object>> fetchRainWarning(@QueryMap Map<String, String> area);
    // mine: messages, feedback list, sign-in and the user, VIP
    @FormUrlEncoded
    @POST("message/list")
    @DataType(DTOMessageList.class)
    Call<ApiResponse2<Object>> fetchMessages(@Field("data") String data);

    @GET("message/count")
    @DataType(DTOMessageCount.class)
    Call<ApiResponse2<Object>> messageCount();

    /** Asks for the unread message count and hands the answer to the callback. */
    default void fetchMessageCount(ApiCallback callback) {
        // enqueue runs the request on Retrofit's background executor and delivers the result to
        // the callback asynchronously. Each call here builds a fresh Call, since a Call can run
        // only once.
        messageCount().enqueue(callback);
    }

    /**
     * A null nextData is left out of the URL, because Retrofit skips null query values. type is
     * always sent.
     */
    @GET("feedback/list")
    @DataType(DTOFeedbackList.class)
    Call<ApiResponse2<Object>> getFeedbackList(@Query("next_data") String nextData, @Query("type") int type);

    @FormUrlEncoded
    @POST("user/sms/send")
    Call<ApiResponse2<Object>> sendSmsCode(@Field("data") String data);

    @FormUrlEncoded
    @POST("user/login/sms")
    @DataType(LoginSmsBean.class)
    Call<ApiResponse2<Object>> loginSms(@Field("data") String data);

    /**
     * The token goes in the token header, and a null token omits the header.
     */
    @GET("user/info")
    @DataType(DTOUpdateUser.class)
    Call<ApiResponse2<Object>> userInfo(@Header("token") String token);

    /**
     * A multipart request whose only part is the avatar part built by the caller.
     */
    @Multipart
    @POST("user/avatar")
    @DataType(DTOUpdateUser.class)
    Call<ApiResponse2<Object>> uploadAvatar(@Header("token") String token, @Part MultipartBody.Part avatar);

    /** The signed-in user's new avatar. */
    default Call<ApiResponse2<Object>> uploadAvatar(MultipartBody.Part avatar) {
        // The token is read when the Call is created, not when it runs, so a sign-out in between
        // does not change the header.
        return uploadAvatar(UserManager.INSTANCE.getToken(), avatar);
    }

    @FormUrlEncoded
    @POST("user/update")
    @DataType(DTOUpdateUser.class)
    Call<ApiResponse2<Object>> updateUserInfo(@Header("token") String token, @Field("data") String data);

    /** The signed-in user's new data (the name). */
    default Call<ApiResponse2<Object>> updateUserInfo(String data) {
        return updateUserInfo(UserManager.INSTANCE.getToken(), data);
    }

    @GET("vip/products")
    @DataType(VipProductBean.class)
    Call<ApiResponse2<Object>> vipProducts();

    /**
     * Sends the token header plus the order data as the data form field. The overload below
     * supplies the token.
     */
    @FormUrlEncoded
    @POST("vip/order")
    @DataType(DTOVipOrder.class)
    Call<ApiResponse2<Object>> createVipOrder(@Header("token") String token, @Field("data") String data);

    /** An order for the signed-in user. */
    default Call<ApiResponse2<Object>> createVipOrder(String data) {
        return createVipOrder(UserManager.INSTANCE.getToken(), data);
    }
    // tools: constellations, zodiac, dream dictionary, fortune-stick history
    @GET("constellation/tab")
    @DataType(DTOConstellationTab.class)
    Call<ApiResponse2<Object>> getConstellationTab(@Query("tag") String tag);

    /**
     * month and day are sent as plain numbers. No range check is made here, so the server receives
     * whatever the caller passes.
     */
    @GET("constellation/query")
    @DataType(DTOConstellationQuery.class)
    Call<ApiResponse2<Object>> queryConstellation(@Query("month") int month, @Query("day") int day);

    @GET("constellation/compare")
    @DataType(DTOConstellationCompare.class)
    Call<ApiResponse2<Object>> compareConstellation(@Query("man") String man, @Query("woman") String woman);

    @GET("zodiac/character")
    @DataType(DTOZodiacCharacter.class)
    Call<ApiResponse2<Object>> zodiacCharacter(@Query("zodiac") String zodiac);

    /**
     * man and woman are sent as query strings by name, so swapping the arguments swaps the
     * request.
     */
    @GET("zodiac/compare")
    @DataType(DTOZodiacCompare.class)
    Call<ApiResponse2<Object>> zodiacCompare(@Query("man") String man, @Query("woman") String woman);

    /**
     * Uses the same data class as dreamCategory, which narrows the answer to one category by name.
     */
    @GET("dream/categories")
    @DataType(DTODreamCategory.class)
    Call<ApiResponse2<Object>> dreamCategories();

    @GET("dream/category")
    @DataType(DTODreamCategory.class)
    Call<ApiResponse2<Object>> dreamCategory(@Query("name") String name);

    /**
     * The data type is given in the Call's generic type instead of by a DataType annotation.
     */
    @GET("dream/search")
    Call<ApiResponse2<DTODreamSearch>> dreamSearch(@Query("keyword") String keyword);

    @GET("dream/detail")
    @DataType(DTODreamDetail.class)
    Call<ApiResponse2<Object>> dreamDetail(@Query("id") int id);

    @FormUrlEncoded
    @POST("lingqian/history")
    @DataType(DTOLingQianHistory.class)
    Call<ApiResponse2<Object>> postLingQianHistory(@Field("data") String data);

    // main screen
    @GET("calendar/festival/data")
    @DataType(DTOFestivalData.class)
    Call<ApiResponse2<Object>> getFestivals(@Query("version") String version);
}
