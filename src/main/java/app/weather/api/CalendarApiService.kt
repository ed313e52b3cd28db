package app.weather.api

import base.net.response.ApiResponse2
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean
import com.lanberia.library_weather.wnl.module.calendar.bean.DTOHolidayList
import com.lanberia.library_weather.wnl.module.calendar.bean.FestivalListBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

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

    object PrayApiHolder {
        @JvmField
        var instance: CalendarApiService? = null

        @JvmField
        var api: CalendarApiService? = null
    }

    companion object {
        var instance: CalendarApiService? = null
    }

    // calendar
    @GET("calendar/tab")
    fun getCalendarTab(): Observable<ApiResponse2<CalendarTabBean?>>

    @GET("calendar/festival/list")
    fun getFestivalList(): Observable<ApiResponse2<FestivalListBean?>>

    @GET("calendar/holiday/list")
    fun getHolidayList(): Observable<ApiResponse2<DTOHolidayList?>>
}
