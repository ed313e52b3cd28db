package com.lanberia.library_weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.lanberia.library_weather.R

/**
 * The weather tab's header background: a still picture (style 1) or two animation views loaded in turn (styles 0
 * and 2). It remembers the style, weather code and night flag last shown, so the same weather is not loaded twice.
 */
class WeatherBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Binding(root: View) {
        val imageBackground: ImageView = root.findViewById(R.id.image_background)
        val layoutAnimation: View = root.findViewById(R.id.layout_animation)
        val lottieBackgroundPrimary: LottieAnimationView = root.findViewById(R.id.lottie_background_primary)
        val lottieBackgroundSecondary: LottieAnimationView = root.findViewById(R.id.lottie_background_secondary)
    }

    var appStyle = -1
    var weatherType = -1
    var nightFlag = -1

    var binding: Binding? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weather_background, this, true)
        binding = Binding(this)
    }
}
