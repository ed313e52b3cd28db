package app.common.date;

import java.util.Calendar;

/**
 * Whole-day distances between dates, counted on the local calendar.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Days from now until the next time the month and day of date come round (0 when that is
     * today). A 29 February falls on 1 March in other years.
     */
    public static long getDaysUntil(long date, long now) {
        Calendar today = startOfDay(now);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(date);
        Calendar next = occurrence(today.get(Calendar.YEAR), day);
        if (next.before(today)) {
            next = occurrence(today.get(Calendar.YEAR) + 1, day);
        }
        return daysBetween(today, next);
    }

    // The month and day of day in the given year, at midnight.
    private static Calendar occurrence(int year, Calendar day) {
        Calendar calendar = startOfDay(day.getTimeInMillis());
        calendar.set(year, Calendar.JANUARY, 1);
        calendar.add(Calendar.MONTH, day.get(Calendar.MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) - 1);
        return calendar;
    }

    /** Signed days from the day of from to the day of to: negative when to is earlier. */
    public static long getDaysBetween(long from, long to) {
        return daysBetween(startOfDay(from), startOfDay(to));
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // Midnights differ by whole days give or take a daylight-saving hour, so round.
    private static long daysBetween(Calendar from, Calendar to) {
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
    }
}
