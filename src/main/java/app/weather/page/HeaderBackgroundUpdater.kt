/*
 * Chooses the weather tab background for a weather type and night flag. An app style integer read
 * from MMKV selects either a static mipmap image or a Lottie animation. The last style, type and
 * night flag applied are cached on the background view, so repeated calls with the same trio only
 * toggle visibility and skip reloading. Nothing happens when the page binding or its weatherTabBg
 * is null.
 */
package app.weather.page

import android.view.View
import android.widget.ImageView
import app.weather.icon.WeatherIcons
import com.lanberia.library_weather.R
import com.tencent.mmkv.MMKV

/**
 * 头部标题背景更新
 */
class HeaderBackgroundUpdater(private val page: WeatherTabFragment) : ((Int, Int) -> Unit) {
    override fun invoke(type: Int, nightFlag: Int) {
        val binding = page.binding ?: return

        val background = binding.weatherTabBg ?: return
        // Only a flag of exactly 1 means night; any other value picks the day artwork.
        val isNight = nightFlag == 1
        // The built-in default style parses to 2; the catch returns 0 only if parsing fails.
        var styleKey = try {
            ("2").toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // APP风格
        styleKey = try {
            // The stored style overrides the default; if MMKV is unavailable or throws, the style
            // becomes 0, which takes the animated branch.
            MMKV.defaultMMKV()!!.decodeInt("kv_key_app_style", styleKey)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // Style 1 shows a static image, 0 and 2 show an animation, and any other value matches no
        // branch, so the background is left untouched.
        when (styleKey) {
            /**
             * 风格A：停止动画，背景根据天气显示切换图片
             */
            1 -> {
                // Both Lottie views stop playing while the static image is shown.
                background.binding?.lottieBackgroundPrimary?.cancelAnimation()
                background.binding?.lottieBackgroundSecondary?.cancelAnimation()
                background.binding?.layoutAnimation?.visibility = View.GONE
                background.binding?.imageBackground?.visibility = View.VISIBLE

                // Reloads only when any of the three cached values differs, e.g. calling twice
                // with type 10 at night sets the image once.
                if (background.appStyle != styleKey || background.weatherType != type || background.nightFlag != nightFlag) {
                    background.appStyle = styleKey
                    background.weatherType = type
                    background.nightFlag = nightFlag


                    // Any exception while setting the resource, including a missing image view
                    // failing the cast, is logged and ignored.
                    try {
                        (background.binding?.imageBackground as ImageView).setImageResource(
                            when (type) {
                                // Types 2, 6–8, 13, 14, 21, 23 and anything above 27 fall through
                                // to the clear-sky default; e.g. type 10 with night flag 1 picks
                                // the moderate rain night image.
                                0,
                                1 -> if (isNight) R.mipmap.w_bg_b_clear_night else R.mipmap.w_bg_b_clear_day    // 晴天

                                3, 4 -> if (isNight) R.mipmap.w_bg_b_cloudy_night else R.mipmap.w_bg_b_cloudy_day    // 多云

                                5 -> if (isNight) R.mipmap.w_bg_b_shade_night else R.mipmap.w_bg_b_shade_day    // 阴天

                                25 -> if (isNight) R.mipmap.w_bg_b_light_haze_night else R.mipmap.w_bg_b_light_haze_day // 轻度雾霾

                                26 -> if (isNight) R.mipmap.w_bg_b_moderate_haze_night else R.mipmap.w_bg_b_moderate_haze_day    // 中度雾霾

                                27 -> if (isNight) R.mipmap.w_bg_b_heavy_haze_night else R.mipmap.w_bg_b_heavy_haze_day // 重度雾霾

                                9 -> if (isNight) R.mipmap.w_bg_b_light_rain_night else R.mipmap.w_bg_b_light_rain_day    // 小雨

                                10 -> if (isNight) R.mipmap.w_bg_b_moderate_rain_night else R.mipmap.w_bg_b_moderate_rain_day     // 中雨

                                11 -> if (isNight) R.mipmap.w_bg_b_heavy_rain_night else R.mipmap.w_bg_b_heavy_rain_day    // 大雨

                                12 -> if (isNight) R.mipmap.w_bg_b_storm_rain_night else R.mipmap.w_bg_b_storm_rain_day    // 特大暴雨

                                22 -> if (isNight) R.mipmap.w_bg_b_fog_night else R.mipmap.w_bg_b_fog_day   // 雾

                                15 -> if (isNight) R.mipmap.w_bg_b_light_snow_night else R.mipmap.w_bg_b_light_snow_day   // 小雪

                                16 -> if (isNight) R.mipmap.w_bg_b_moderate_snow_night else R.mipmap.w_bg_b_moderate_snow_day   // 中雪

                                17 -> if (isNight) R.mipmap.w_bg_b_heavy_snow_night else R.mipmap.w_bg_b_heavy_snow_day   // 大雪

                                18 -> if (isNight) R.mipmap.w_bg_b_storm_snow_night else R.mipmap.w_bg_b_storm_snow_day   // 暴雪

                                19 -> if (isNight) R.mipmap.w_bg_b_dust_night else R.mipmap.w_bg_b_dust_day   // 浮尘

                                20 -> if (isNight) R.mipmap.w_bg_b_sand_night else R.mipmap.w_bg_b_sand_day   // 沙尘

                                24 -> if (isNight) R.mipmap.w_bg_b_wind_night else R.mipmap.w_bg_b_wind_day   // 大风

                                else -> if (isNight) R.mipmap.w_bg_b_clear_night else R.mipmap.w_bg_b_clear_day   // 默认
                            }
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


            // Shows the animation layout and hides the static image on every call, even when the
            // animation itself is not reloaded.
            0,
            2 -> {
                background.binding?.layoutAnimation?.visibility= View.VISIBLE
                background.binding?.imageBackground?.visibility = View.GONE

                // Same cache check as the static branch, so an unchanged trio keeps the running
                // animation.
                if (background.appStyle != styleKey || background.weatherType != type || background.nightFlag != nightFlag) {
                    background.appStyle = styleKey
                    background.weatherType = type
                    background.nightFlag = nightFlag



                    // This binding is the background view's own binding and shadows the page
                    // binding above.
                    val binding = background.binding
                    val backgroundPrimaryAnimationView = binding?.lottieBackgroundPrimary
                    // 动画加载到当前未显示的那一个视图上
                    val animationView = if (backgroundPrimaryAnimationView != null
                        && backgroundPrimaryAnimationView.visibility == View.VISIBLE
                    ) {
                        binding?.lottieBackgroundSecondary
                    } else if (binding?.lottieBackgroundSecondary?.visibility == View.VISIBLE) {
                        binding?.lottieBackgroundPrimary
                    } else {
                        null
                    }
                    // Type and night flag go to the loader together with the chosen view.
                    WeatherIcons.loadWeatherAnimation(animationView, type, isNight)
                }
            }
        }
    }
}
