package constellation.ui

import com.lanberia.library_weather.R
import com.tencent.mmkv.MMKV

/**
 * The twelve signs: their tags (the keys the server knows them by), names and pictures, and the
 * sign chosen for the constellation tab.
 */
object ConstellationTagStore {

    private const val KEY_SELECTED_TAG = "cache_key_constellation_tag"

    private val TAGS = listOf(
        "aries", "taurus", "gemini", "cancer", "leo", "virgo",
        "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"
    )

    private val NAMES = listOf(
        "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
        "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    )

    private val IMAGES = intArrayOf(
        R.drawable.fortune_ic_constellation_aries, R.drawable.fortune_ic_constellation_taurus,
        R.drawable.fortune_ic_constellation_gemini, R.drawable.fortune_ic_constellation_cancer,
        R.drawable.fortune_ic_constellation_leo, R.drawable.fortune_ic_constellation_virgo,
        R.drawable.fortune_ic_constellation_libra, R.drawable.fortune_ic_constellation_scorpio,
        R.drawable.fortune_ic_constellation_sagittarius, R.drawable.fortune_ic_constellation_capricorn,
        R.drawable.fortune_ic_constellation_aquarius, R.drawable.fortune_ic_constellation_pisces
    )

    /** The chosen sign's tag; the first sign until one is kept. */
    @JvmStatic
    fun getSelectedTag(): String? =
        MMKV.defaultMMKV().decodeString(KEY_SELECTED_TAG, TAGS[0])

    /** Keeps the sign with this name as the chosen one. */
    @JvmStatic
    fun setSelectedName(name: String?) {
        MMKV.defaultMMKV().encode(KEY_SELECTED_TAG, TAGS[NAMES.indexOf(name).coerceAtLeast(0)])
    }

    /** All twelve tags in order, starting from the given one (or from the first sign). */
    @JvmStatic
    fun getTags(tag: String?): List<String> {
        val start = TAGS.indexOf(tag).coerceAtLeast(0)
        return TAGS.subList(start, TAGS.size) + TAGS.subList(0, start)
    }

    /** The picture of a sign, by its name or its tag. */
    @JvmStatic
    fun getImageRes(name: String?): Int {
        var index = NAMES.indexOf(name)
        if (index < 0) index = TAGS.indexOf(name)
        return IMAGES[index.coerceAtLeast(0)]
    }

    /** The name of the sign with this tag. */
    @JvmStatic
    fun getName(tag: String?): String = NAMES[TAGS.indexOf(tag).coerceAtLeast(0)]
}
