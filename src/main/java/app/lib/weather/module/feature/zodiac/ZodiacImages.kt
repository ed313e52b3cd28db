package app.lib.weather.module.feature.zodiac

import com.lanberia.library_weather.R

/**
 * The twelve zodiac animals and their pictures.
 */
object ZodiacImages {

    @JvmField
    val NAMES = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    private val IMAGES = intArrayOf(
        R.drawable.fortune_ic_zodiac_rat, R.drawable.fortune_ic_zodiac_ox,
        R.drawable.fortune_ic_zodiac_tiger, R.drawable.fortune_ic_zodiac_rabbit,
        R.drawable.fortune_ic_zodiac_dragon, R.drawable.fortune_ic_zodiac_snake,
        R.drawable.fortune_ic_zodiac_horse, R.drawable.fortune_ic_zodiac_goat,
        R.drawable.fortune_ic_zodiac_monkey, R.drawable.fortune_ic_zodiac_rooster,
        R.drawable.fortune_ic_zodiac_dog, R.drawable.fortune_ic_zodiac_pig
    )

    /** The picture of an animal by its name; an unknown or empty name gets the first one. */
    @JvmStatic
    fun getImageRes(zodiac: String?): Int = IMAGES[NAMES.indexOf(zodiac).coerceAtLeast(0)]
}
