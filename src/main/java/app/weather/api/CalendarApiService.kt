/*
 * Declares the app server's pray, calendar and notepad endpoints for Retrofit, which implements
 * each method as an HTTP call to the host the instance was created with. Paths are relative to
 * that host. The GET calls here take no body, while each POST is form-encoded with one data field.
 * The four holder slots start null and are independent of each other. PrayOrderRepository fills
 * PrayApiHolder.api on its first order, and any other slot must be assigned before it is used.
 */
package app.weather.api

import base.net.response.ApiResponse2
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean
import com.lanberia.library_weather.wnl.module.calendar.bean.DTOHolidayList
import com.lanberia.library_weather.wnl.module.calendar.bean.FestivalListBean
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodList
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOInviteGodList
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightContinuePayData
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightDetailData
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightGiveBackPayData
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightListData
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightMyListData
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTOMeritRanking
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTOOrderHistory
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTORankingHistory
import com.lanberia.library_weather.wnl.module.pray.pay.dto.DTOPrayAppOrder
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab
import com.lanberia.notepad.db.entity.ToDoListEntity
import com.lanberia.notepad.module.base.NotepadBaseResponseBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app server's calls that answer an RxJava `Observable` of the `ApiResponse2` envelope. Callers make it with
 * `RetrofitFactory.create(CalendarApiService::class.java, host)` and keep it in one of the slots below:
 * [instance], [Holder.instance], [PrayApiHolder.instance] or [PrayApiHolder.api].
 */
interface CalendarApiService {

    object Holder {
        @JvmField
        var instance: CalendarApiService? = null
    }

    /**
     * api and instance are separate fields. PrayOrderRepository.send uses api and creates it only
     * while it is null.
     */
    object PrayApiHolder {
        @JvmField
        var instance: CalendarApiService? = null

        @JvmField
        var api: CalendarApiService? = null
    }

    companion object {
        var instance: CalendarApiService? = null
    }

    // pray (encrypted bodies travel as the form field data)
    @GET("pray/tab")
    fun getPrayTab(): Observable<ApiResponse2<DTOPrayTab>>

    @GET("pray/light/list")
    fun getLightList(): Observable<ApiResponse2<DTOLightListData>>

    @FormUrlEncoded
    @POST("pray/light/mine")
    fun getMyLightList(@Field("data") data: String): Observable<ApiResponse2<DTOLightMyListData>>

    @FormUrlEncoded
    @POST("pray/light/detail")
    fun getPrayLightDetail(@Field("data") data: String): Observable<ApiResponse2<DTOLightDetailData>>

    /**
     * getLightWishPay, getLightContinuePay and getLightGiveBackPay all post to this same path.
     * They differ only in the type the answer is converted into.
     */
    @FormUrlEncoded
    @POST("pray/light/pay/config")
    fun getLightWishPay(@Field("data") data: String): Observable<ApiResponse2<DTOLightContinuePayData>>

    @FormUrlEncoded
    @POST("pray/light/pay/config")
    fun getLightContinuePay(@Field("data") data: String): Observable<ApiResponse2<DTOLightContinuePayData>>

    @FormUrlEncoded
    @POST("pray/light/pay/config")
    fun getLightGiveBackPay(@Field("data") data: String): Observable<ApiResponse2<DTOLightGiveBackPayData>>

    /**
     * PrayOrderRepository posts here with CryptoUtils.encrypt applied to a JSON object of
     * pay_channel, product_key, product_type and the order's own keys.
     */
    @FormUrlEncoded
    @POST("pray/order/create")
    fun createOrder(@Field("data") data: String): Observable<ApiResponse2<DTOPrayAppOrder>>

    @FormUrlEncoded
    @POST("pray/order/history")
    fun getOrderHistory(@Field("data") data: String): Observable<ApiResponse2<DTOOrderHistory>>

    @GET("pray/ranking")
    fun getMeritRanking(): Observable<ApiResponse2<DTOMeritRanking>>

    @FormUrlEncoded
    @POST("pray/ranking/history")
    fun getRankingHistory(@Field("data") data: String): Observable<ApiResponse2<DTORankingHistory>>

    @GET("pray/god/invite/list")
    fun getInviteGodList(): Observable<ApiResponse2<DTOInviteGodList>>

    @GET("pray/god/list")
    fun getGodList(): Observable<ApiResponse2<DTOGodList>>

    /**
     * Answers one DTOGodList.DTOGodListItem rather than a list.
     */
    @FormUrlEncoded
    @POST("pray/god/detail")
    fun getGodDetail(@Field("data") data: String): Observable<ApiResponse2<DTOGodList.DTOGodListItem>>

    @FormUrlEncoded
    @POST("pray/god/wish/info")
    fun getGodWishInfo(@Field("data") data: String): Observable<ApiResponse2<DTOGodWishInfoData>>

    // calendar
    @GET("calendar/tab")
    fun getCalendarTab(): Observable<ApiResponse2<CalendarTabBean?>>

    /**
     * This call and the other calendar calls declare nullable type arguments, so Kotlin callers
     * must allow for a null payload.
     */
    @GET("calendar/festival/list")
    fun getFestivalList(): Observable<ApiResponse2<FestivalListBean?>>

    @GET("calendar/holiday/list")
    fun getHolidayList(): Observable<ApiResponse2<DTOHolidayList?>>

    // notepad: the to-dos the server holds after the given next token
    @GET("notepad/todo/list")
    fun fetchTodoList(@Query("next_token") token: String?): Observable<ApiResponse2<NotepadBaseResponseBean<ToDoListEntity>>>
}
