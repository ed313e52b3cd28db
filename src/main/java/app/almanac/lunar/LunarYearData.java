package app.almanac.lunar;

import com.nlf.calendar.Solar;

import java.util.HashMap;
import java.util.Map;

/**
 * The 24 solar terms falling in one solar year, with their moments, from 6tail's lunar library.
 */
public final class LunarYearData {

    /** The library's names for the terms of the lunar years before and after. */
    private static final Map<String, String> OTHER_YEAR_NAMES = new HashMap<>();

    static {
        OTHER_YEAR_NAMES.put("DA_XUE", "大雪");
        OTHER_YEAR_NAMES.put("DONG_ZHI", "冬至");
        OTHER_YEAR_NAMES.put("XIAO_HAN", "小寒");
        OTHER_YEAR_NAMES.put("DA_HAN", "大寒");
        OTHER_YEAR_NAMES.put("LI_CHUN", "立春");
        OTHER_YEAR_NAMES.put("YU_SHUI", "雨水");
        OTHER_YEAR_NAMES.put("JING_ZHE", "惊蛰");
    }

    private LunarYearData() {
    }

    /** Term name -> its moment, for the terms of that solar year. */
    public static HashMap<String, LunarDayInfo> create(int year) {
        HashMap<String, LunarDayInfo> terms = new HashMap<>();
        // The lunar years of January and of July together hold every term of the solar year.
        for (Solar day : new Solar[]{Solar.fromYmd(year, 1, 15), Solar.fromYmd(year, 7, 1)}) {
            for (Map.Entry<String, Solar> entry : day.getLunar().getJieQiTable().entrySet()) {
                Solar moment = entry.getValue();
                if (moment.getYear() == year) {
                    String name = OTHER_YEAR_NAMES.containsKey(entry.getKey()) ? OTHER_YEAR_NAMES.get(entry.getKey()) : entry.getKey();
                    LunarDayInfo info = new LunarDayInfo();
                    info.year = moment.getYear();
                    info.month = moment.getMonth();
                    info.day = moment.getDay();
                    info.hour = moment.getHour();
                    info.minute = moment.getMinute();
                    info.second = moment.getSecond();
                    terms.put(name, info);
                }
            }
        }
        return terms;
    }

    /** A moment; month is 1-based. */
    public static class LunarDayInfo {
        public double year;
        public double month;
        public double day;
        public double hour;
        public double minute;
        public double second;
    }
}
