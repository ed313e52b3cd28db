package app.almanac.lunar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * The lunar date of a day as text, e.g. "腊月二十五".
 */
public final class LunarFormatter {

    private LunarFormatter() {
    }

    public static String format(Calendar calendar) {
        Lunar lunar = Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
