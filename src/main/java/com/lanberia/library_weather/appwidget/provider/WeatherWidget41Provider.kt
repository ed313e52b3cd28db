package com.lanberia.library_weather.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.lanberia.library_weather.appwidget.service.AppWidgetService

/**
 * Weather widget 4×1: AppWidgetService draws it (Widget41Renderer, from the cached weather) and fetches
 * fresh weather.
 */
class WeatherWidget41Provider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        ContextCompat.startForegroundService(context, Intent(context, AppWidgetService::class.java))
    }
}
