package calendar.lunar

import app.lunar.calendar.HourInfo
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Calendar
import java.util.Date

/**
 * The lunar day of a date: a thin view of 6tail's [Lunar] under the names the app calls.
 * Year stem/branch indexes are 0-based (甲 = 0, 子 = 0); month and day texts are Chinese ("正", "初一").
 */
class LunarCalendar(private val lunar: Lunar) {

    /** The date is read in the default zone, as the app's calendars are. */
    constructor(date: Date) : this(lunarOf(date))

    companion object {
        /** The library's lunar day of the date's day in the default zone (its own Lunar(Date) reads GMT+8). */
        @JvmStatic
        fun lunarOf(date: Date): Lunar = Solar.fromCalendar(Calendar.getInstance().apply { time = date }).lunar
    }

    /** Year stem index, 0 = 甲. */
    @JvmField
    val stemIndex: Int = lunar.yearGanIndex

    /** Year branch index, 0 = 子. */
    @JvmField
    val branchIndex: Int = lunar.yearZhiIndex

    val year: Int get() = lunar.year
    val ganIndex: Int get() = stemIndex
    val zhiIndex: Int get() = branchIndex

    /** 0 = Sunday. */
    val weekIndex: Int get() = lunar.week

    fun lunarYear(): Int = lunar.year

    fun getMonth(): String = lunar.monthInChinese
    fun month(): String = lunar.monthInChinese
    fun lunarMonth(): String = lunar.monthInChinese

    fun getDay(): String = lunar.dayInChinese
    fun day(): String = lunar.dayInChinese
    fun lunarDay(): String = lunar.dayInChinese

    /** Day pillar, e.g. "甲子". */
    fun getDayText(): String = lunar.dayInGanZhi

    /** The two-hour period of this instant. */
    fun getHour(): HourInfo = HourInfo(this, lunar.time)

    /** 宜 */
    fun getYiList(): List<String> = lunar.dayYi
    fun yiList(): List<String> = lunar.dayYi
    fun getAppropriates(): List<String> = lunar.dayYi

    /** 忌 */
    fun getJiList(): List<String> = lunar.dayJi
    fun jiList(): List<String> = lunar.dayJi
    fun getTaboos(): List<String> = lunar.dayJi

    fun getCaiShenDirection(): String = lunar.dayPositionCaiDesc
    fun getXiShenDirection(): String = lunar.dayPositionXiDesc
    fun getFuShenDirection(): String = lunar.dayPositionFuDesc
    fun getYangGuiDirection(): String = lunar.dayPositionYangGuiDesc
    fun getYinGuiDirection(): String = lunar.dayPositionYinGuiDesc

    /** 煞 direction of the day, e.g. "北". */
    fun getShaDirection(): String = lunar.daySha
    fun fortuneDirection(): String = lunar.daySha

    /** Zodiac animal the day clashes with (冲), e.g. "龙". */
    fun getChongZodiac(): String = lunar.dayChongShengXiao
    fun conflictZodiac(): String = lunar.dayChongShengXiao
}
