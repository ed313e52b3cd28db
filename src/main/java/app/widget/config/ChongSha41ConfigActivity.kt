package app.widget.config

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import app.core.weather.widget.WidgetBackgrounds
import app.widget.render.ChongSha41Widget
import com.lanberia.library_weather.R

/**
 * Settings of one 冲煞 widget 4×1: its colour and alpha, previewed on the widget's own layout. The
 * placed widget is redrawn (ChongSha41Widget) when the screen opens and when it closes.
 */
class ChongSha41ConfigActivity : AppWidgetConfigActivity() {

    private var previewView: View? = null

    override fun createPreviewView(): View? {
        previewView = layoutInflater.inflate(R.layout.widget_wnl_chongsha_41, views?.relWidgetContainer, false)
        return previewView
    }

    override fun applySavedSettings() = redrawWidget()

    override fun applyColorAndAlpha(color: Int, alpha: Float) {
        previewView?.findViewById<ImageView>(R.id.img_bg)?.setImageDrawable(WidgetBackgrounds.createBackground(color, alpha))
    }

    override fun finish() {
        super.finish()
        redrawWidget()
    }

    private fun redrawWidget() {
        // opened without a placed widget: nothing to redraw
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        ChongSha41Widget(this).updateViews(appWidgetId)
    }
}
