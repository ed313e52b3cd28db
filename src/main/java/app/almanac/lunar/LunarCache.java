package app.almanac.lunar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The moments of the 24 solar terms, one table a year ({@link LunarYearData}) built once and kept.
 */
public final class LunarCache {

    /** The 24 solar terms, 冬至 first (the order of 6tail's LunarUtil.JIE_QI). */
    public static final String[] JIE_QI = {"冬至", "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬",
            "小雪", "大雪"};

    /** Year -> term name -> its moment. */
    public static final Map<Integer, HashMap<String, LunarYearData.LunarDayInfo>> yearCache = new ConcurrentHashMap<>();

    private LunarCache() {
    }

    /** The term of that index in {@link #JIE_QI}, or null. */
    public static String getSolarTermName(int index) {
        return index >= 0 && index < JIE_QI.length ? JIE_QI[index] : null;
    }

    /** The moment of the term named in that solar year. */
    public static Calendar getSolarTermDate(int year, String name) {
        HashMap<String, LunarYearData.LunarDayInfo> terms = yearCache.get(year);
        if (terms == null) {
            terms = LunarYearData.create(year);
            yearCache.put(year, terms);
        }
        LunarYearData.LunarDayInfo info = terms.get(name);
        Calendar calendar = Calendar.getInstance();
        if (info != null) {
            calendar.clear();
            calendar.set((int) info.year, (int) info.month - 1, (int) info.day, (int) info.hour, (int) info.minute,
                    (int) info.second);
        }
        return calendar;
    }

    public static Calendar getSolarTermCalendar(int year, String name) {
        return getSolarTermDate(year, name);
    }
}
