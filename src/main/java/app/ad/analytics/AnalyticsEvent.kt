package app.ad.analytics

/** An analytics event of the ad area: its name and string parameters. */
class AnalyticsEvent {
    var eventName: String? = null
    val params = LinkedHashMap<String, Any>()

    fun addParam(key: String, value: String) {
        params[key] = value
    }
}
