/*
 * Builds the Chinese week name of a Calendar and tells whether two Calendars fall on the same day.
 */
package app.weather.calendar.lunar.core.util;

import com.nlf.calendar.util.SolarUtil;

import java.util.Calendar;

/**
 * Week names and day comparison for the almanac.
 */
public final class LunarFormatter {

    private LunarFormatter() {
    }

    /** "星期一" … "星期日". */
    public static String getWeekName(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus one indexes SolarUtil.WEEK from 0.
        return "星期" + SolarUtil.WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Matches year and day of year, each read in its own calendar's time zone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
