package app.weather.calendar.lunar.core.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

/**
 * Solar to lunar conversion and the sixty-cycle (甲子 = 0) pillars, over 6tail's lunar library.
 * Months passed in are 0-based, as in {@link java.util.Calendar#MONTH}.
 */
public final class LunarUtil {

    /** 天干, 0 = 甲. */
    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};

    /** 生肖, 0 = 鼠. */
    public static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private LunarUtil() {
    }

    private static Lunar lunar(int year, int month, int day) {
        return Solar.fromYmd(year, month + 1, day).getLunar();
    }

    /** {lunar year, lunar month (1..12), lunar day, 1 if the month is leap else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = lunar(year, month, day);
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }

    /** Month pillar (by the solar terms) as a sixty-cycle index. */
    public static int getMonthCyclical(int year, int month, int day) {
        return com.nlf.calendar.util.LunarUtil.getJiaZiIndex(lunar(year, month, day).getMonthInGanZhi());
    }

    /** Day pillar as a sixty-cycle index. */
    public static int getDayCyclical(int year, int month, int day) {
        return com.nlf.calendar.util.LunarUtil.getJiaZiIndex(lunar(year, month, day).getDayInGanZhi());
    }

    /** 地支 of a sixty-cycle index. */
    public static String getBranch(int cyclical) {
        return com.nlf.calendar.util.LunarUtil.ZHI[cyclical % 12 + 1];
    }

    /** 干支 of a sixty-cycle index, e.g. 0 = "甲子". */
    public static String getGanZhi(int cyclical) {
        return STEMS[cyclical % 10] + getBranch(cyclical);
    }

    /** "腊月二十五" ("闰" before a leap month) from {@link #solarToLunar}'s result. */
    public static String formatLunarDate(int[] lunar) {
        String month = com.nlf.calendar.util.LunarUtil.MONTH[lunar[1]] + "月";
        if (lunar.length > 3 && lunar[3] == 1) {
            month = "闰" + month;
        }
        return month + com.nlf.calendar.util.LunarUtil.DAY[lunar[2]];
    }

    /** 29 or 30: the days of that (not leap) lunar month. */
    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return LunarYear.fromYear(lunarYear).getMonth(lunarMonth).getDayCount();
    }
}
