/*
 * Builds a new Calendar in the source's time zone, then copies its instant in milliseconds.
 */
package app.util.calendar

import java.util.Calendar

object CalendarUtils {

    /** 全局克隆Calendar对象，保证时区一致 */
    @JvmStatic
    fun cloneCalendar(calendar: Calendar): Calendar {
        val cloneCalendar = Calendar.getInstance(calendar.timeZone)
        cloneCalendar.timeInMillis = calendar.timeInMillis
        return cloneCalendar
    }
}
