package app.weather.api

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
}
