package lunar.tables

import com.nlf.calendar.util.SolarUtil

/** Weekday names, 0 = 日 (Sunday). */
object WeekdayNames {
    @JvmField val names: Array<String> = SolarUtil.WEEK
}
