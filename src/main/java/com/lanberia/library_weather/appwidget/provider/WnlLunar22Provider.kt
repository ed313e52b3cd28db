package com.lanberia.library_weather.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.render.Lunar22Widget

/**
 * Lunar widget 2×2: today's lunar date and weekday (Lunar22Widget), every placed one alike.
 */
class WnlLunar22Provider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Lunar22Widget(context).updateViews()
    }
}
