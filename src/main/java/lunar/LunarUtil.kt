package lunar

import com.nlf.calendar.util.SolarUtil
import java.util.Calendar
import java.util.TimeZone

object LunarUtil {

    /** The zone the lunar library reads dates in (the default one). */
    @JvmStatic
    val timeZone: TimeZone get() = TimeZone.getDefault()

    /** Whole calendar days from [from] to [to], negative when [to] is earlier. */
    @JvmStatic
    fun daysBetween(from: Calendar, to: Calendar): Int = SolarUtil.getDaysBetween(
        from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH),
        to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH)
    )

    /** A calendar in [timeZone]; [month] is 1-based. */
    @JvmStatic
    fun createCalendar(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Calendar {
        val calendar = Calendar.getInstance(timeZone)
        calendar.clear()
        calendar.set(year, month - 1, day, hour, minute, second)
        return calendar
    }
}
