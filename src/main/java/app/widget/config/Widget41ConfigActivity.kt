package app.widget.config

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.core.weather.widget.WidgetBackgrounds
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.service.AppWidgetService

/**
 * Settings of one weather widget 4×1: its colour and alpha, previewed on the widget's own layout.
 * The placed widget is redrawn (AppWidgetService) when the screen opens and when it closes. The 4×2
 * and 冲煞 settings differ only in their layout and in how they redraw.
 */
open class Widget41ConfigActivity : AppWidgetConfigActivity() {

    protected open val previewLayout: Int = R.layout.widget_weather_41

    private var previewView: View? = null

    override fun createPreviewView(): View? {
        previewView = layoutInflater.inflate(previewLayout, views?.relWidgetContainer, false)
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

    protected open fun redrawWidget() {
        ContextCompat.startForegroundService(this, Intent(this, AppWidgetService::class.java))
    }
}
