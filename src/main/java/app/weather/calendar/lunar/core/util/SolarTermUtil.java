package app.weather.calendar.lunar.core.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * The solar term and lunar date of a day, over 6tail's lunar library.
 */
public final class SolarTermUtil {

    private SolarTermUtil() {
    }

    private static Lunar lunar(Calendar calendar) {
        return Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)).getLunar();
    }

    /** The solar term falling on that day, or "". */
    public static String getSolarTerm(Calendar calendar) {
        return lunar(calendar).getJieQi();
    }

    /** {lunar year, lunar month (1..12), lunar day, 1 if the month is leap else 0}. */
    public static int[] getLunarDate(Calendar calendar) {
        Lunar lunar = lunar(calendar);
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }
}
