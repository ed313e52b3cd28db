package app.base.utils.date;

import java.util.Calendar;

/**
 * Date rules of the festivals that fall on a weekday of a month.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    /** Whether calendar is the nth Sunday of month (0-based), e.g. (4, 2) = the second Sunday of May. */
    public static boolean isNthSundayOfMonth(Calendar calendar, int month, int nth) {
        return calendar.get(Calendar.MONTH) == month
                && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                && (calendar.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1 == nth;
    }
}
