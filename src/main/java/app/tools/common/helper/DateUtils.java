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

    /** Days from now to the next yearly return of date's month and day (0 when it is today). */
    public static long getDaysUntil(long date, long now) {
        Calendar today = startOfDay(now);
        Calendar next = startOfDay(date);
        next.set(Calendar.YEAR, today.get(Calendar.YEAR));
        if (next.before(today)) {
            next.add(Calendar.YEAR, 1);
        }
        return getDaysBetween(today.getTimeInMillis(), next.getTimeInMillis());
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
