package app.widget.config

import com.lanberia.library_weather.R

/**
 * Settings of one weather widget 4×2: its colour and alpha, previewed on the widget's own layout.
 */
class Widget42ConfigActivity : Widget41ConfigActivity() {
    override val previewLayout: Int = R.layout.widget_weather_42
}
