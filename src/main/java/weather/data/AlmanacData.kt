package weather.data

import com.nlf.calendar.Solar
import app.almanac.lunar.LunarCache
import com.nlf.calendar.util.SolarUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A date picked or shown in the almanac. It always holds the solar instant in [calendar];
 * [dateType] only says whether it is shown as a lunar or a solar date. A new one is today.
 */
class AlmanacData {

    enum class DateType { SOLAR, LUNAR }

    @JvmField
    var calendar: Calendar? = Calendar.getInstance()

    var dateType: DateType = DateType.SOLAR

    val isLunar: Boolean get() = dateType == DateType.LUNAR

    private fun cal(): Calendar = calendar ?: Calendar.getInstance().also { calendar = it }

    fun getCalendar(): Calendar? = calendar

    fun toCalendar(): Calendar? = calendar

    fun getDate(): Date = cal().time

    fun toDate(): Date = cal().time

    fun format(pattern: String): String? = SimpleDateFormat(pattern, Locale.getDefault()).format(cal().time)

    fun getYear(): Int = cal().get(Calendar.YEAR)

    /** 0-based, as in [Calendar.MONTH]. */
    fun getMonth(): Int = cal().get(Calendar.MONTH)

    fun getDay(): Int = cal().get(Calendar.DAY_OF_MONTH)

    /** [month] is 0-based. */
    fun setDate(year: Int, month: Int, day: Int) {
        cal().set(year, month, day)
    }

    /** Index in LunarCache.JIE_QI (0 = 冬至) of the solar term falling on this day, or -1. */
    fun getSolarTermIndex(): Int = LunarCache.JIE_QI.indexOf(Solar.fromCalendar(cal()).lunar.jieQi)

    /** "yyyyMMdd". */
    fun getDateKey(): String = format("yyyyMMdd") ?: ""

    /** Days from [other] to this date: positive when this one is later. */
    fun daysBetween(other: AlmanacData): Long {
        val from = other.cal()
        val to = cal()
        return SolarUtil.getDaysBetween(
            from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH),
            to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH)
        ).toLong()
    }

    /** "星期一" … "星期日"; read through the lunar day, which loads the library's name tables (I18n) first. */
    fun getWeek(): String = "星期" + Solar.fromCalendar(cal()).lunar.weekInChinese

    fun weekName(): String = getWeek()
}
