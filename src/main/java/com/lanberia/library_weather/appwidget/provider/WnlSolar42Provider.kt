package com.lanberia.library_weather.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.render.Solar42Widget

/**
 * Solar widget 4×2: today's date and weekday, 宜 and 忌 (Solar42Widget), every placed one alike.
 */
class WnlSolar42Provider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Solar42Widget(context).updateViews()
    }
}
