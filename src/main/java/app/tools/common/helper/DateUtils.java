package app.tools.common.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: same-day checks and formatting.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return date != null && isSameDay(date.getTime(), System.currentTimeMillis());
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Days from now to the next yearly return of date's month and day (0 when it is today). A 29 February
     * falls on 1 March in other years.
     */
    public static long getDaysUntil(long date, long now) {
        Calendar today = startOfDay(now);
        Calendar day = startOfDay(date);
        Calendar next = occurrence(today.get(Calendar.YEAR), day);
        if (next.before(today)) {
            next = occurrence(today.get(Calendar.YEAR) + 1, day);
        }
        return getDaysBetween(today.getTimeInMillis(), next.getTimeInMillis());
    }

    // The month and day of day in the given year, at midnight.
    private static Calendar occurrence(int year, Calendar day) {
        Calendar calendar = startOfDay(day.getTimeInMillis());
        calendar.set(year, Calendar.JANUARY, 1);
        calendar.add(Calendar.MONTH, day.get(Calendar.MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) - 1);
        return calendar;
    }

    /** Whole days from from to to, negative when to is earlier. */
    public static long getDaysBetween(long from, long to) {
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        long offset = end.get(Calendar.ZONE_OFFSET) + end.get(Calendar.DST_OFFSET)
                - start.get(Calendar.ZONE_OFFSET) - start.get(Calendar.DST_OFFSET);
        return Math.round((end.getTimeInMillis() - start.getTimeInMillis() + offset) / 86400000d);
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
