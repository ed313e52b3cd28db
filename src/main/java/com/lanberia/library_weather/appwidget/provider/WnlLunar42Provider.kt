package com.lanberia.library_weather.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.render.Lunar42Widget

/**
 * Lunar widget 4×2: today's lunar date, 宜 and 忌 (Lunar42Widget), every placed one alike.
 */
class WnlLunar42Provider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Lunar42Widget(context).updateViews()
    }
}
