package app.module.weather.router

import android.app.Activity
import android.app.PendingIntent
import android.content.Context

/**
 * Opens the weather home screen: at once (open, route, onCitySelected) or later, from a widget or
 * notification (createPendingIntent, createIntent).
 */
interface CityRouter {
    fun open(context: Context?)

    fun route(activity: Activity?) = open(activity)

    fun onCitySelected(context: Context?) = open(context)

    fun createPendingIntent(context: Context?, from: String): PendingIntent?

    fun createIntent(context: Context?, from: String): PendingIntent? = createPendingIntent(context, from)
}
