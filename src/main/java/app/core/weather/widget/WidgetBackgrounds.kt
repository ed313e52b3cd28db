package app.core.weather.widget

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.sdkinit.SdkInitApplication

/**
 * The weather and 冲煞 widgets' background: a rounded panel in the chosen colour, its opacity the
 * alpha setting in percent (0 clear … 100 solid).
 */
object WidgetBackgrounds {

    @JvmStatic
    fun createBackground(color: Int, alphaPercent: Float): Drawable {
        val density = SdkInitApplication.instance?.resources?.displayMetrics?.density ?: 3f
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = 16f * density
        drawable.setColor(color)
        drawable.alpha = (alphaPercent.coerceIn(0f, 100f) * 255f / 100f + 0.5f).toInt()
        return drawable
    }
}
