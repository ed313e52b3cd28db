package app.ad.analytics

import app.ad.config.AdSdkHolder
import com.umeng.analytics.MobclickAgent

/** Sends the ad area's analytics events to Umeng. */
object AnalyticsTracker {
    fun track(event: AnalyticsEvent) {
        val name = event.eventName ?: return
        MobclickAgent.onEventObject(AdSdkHolder.context, name, event.params)
    }
}
