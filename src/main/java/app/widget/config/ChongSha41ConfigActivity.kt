package app.widget.config

import android.appwidget.AppWidgetManager
import app.widget.render.ChongSha41Widget
import com.lanberia.library_weather.R

/**
 * Settings of one 冲煞 widget 4×1: its colour and alpha, previewed on the widget's own layout. The
 * placed widget is redrawn (ChongSha41Widget) when the screen opens and when it closes.
 */
class ChongSha41ConfigActivity : Widget41ConfigActivity() {
    override val previewLayout: Int = R.layout.widget_wnl_chongsha_41

    override fun redrawWidget() {
        // opened without a placed widget: nothing to redraw
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        ChongSha41Widget(this).updateViews(appWidgetId)
    }
}
