package lunar.tables

import com.nlf.calendar.util.LunarUtil

/**
 * Almanac name tables, taken from 6tail's [LunarUtil]. Arrays marked 1-based have "" at [0].
 */
object AlmanacTables {
    /** 天干, 1-based. */
    @JvmField val tianGan: Array<String> = LunarUtil.GAN
    @JvmField val stems: Array<String> = LunarUtil.GAN

    /** 地支, 1-based. */
    @JvmField val diZhi: Array<String> = LunarUtil.ZHI
    @JvmField val branches: Array<String> = LunarUtil.ZHI

    /** 生肖, 1-based by branch. */
    @JvmField val zodiac: Array<String> = LunarUtil.SHENGXIAO

    /** Stem clashing with each stem (0-based). */
    @JvmField val hourLabels: Array<String> = LunarUtil.CHONG_GAN

    /** Branch -> 煞 direction. */
    @JvmField val shaNames: Map<String, String> = LunarUtil.SHA

    /** Trigram -> direction. */
    @JvmField val shenNames: Map<String, String> = LunarUtil.POSITION_DESC

    /** 喜神, 福神 and 财神 trigrams by stem, 1-based. */
    @JvmField val firstShenKeys: Array<String> = LunarUtil.POSITION_XI
    @JvmField val secondShenKeys: Array<String> = LunarUtil.POSITION_FU_2
    @JvmField val thirdShenKeys: Array<String> = LunarUtil.POSITION_CAI

    /** 宜/忌 words, indexed by the two-hex-digit codes. */
    @JvmField val yiJiNames: Array<String> = LunarUtil.YI_JI

    /** Two upper-case hex digits. */
    @JvmStatic
    fun toCode(n: Int): String = String.format("%02X", n and 0xFF)

    /** Index of a stem-branch pair in the sixty cycle, 0 = 甲子. */
    @JvmStatic
    fun findIndex(ganZhi: String): Int = LunarUtil.getJiaZiIndex(ganZhi)
}
