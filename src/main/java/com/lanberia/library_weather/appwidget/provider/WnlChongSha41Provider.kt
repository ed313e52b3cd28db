package com.lanberia.library_weather.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.render.ChongSha41Widget

/**
 * 冲煞 widget 4×1: today's conflicting zodiac and sha direction (ChongSha41Widget), each placed one
 * on its own background.
 */
class WnlChongSha41Provider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { ChongSha41Widget(context).updateViews(it) }
    }
}
