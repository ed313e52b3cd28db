package com.haibin.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

/**
 * Stand-in for huanghaibin's CalendarView library: fills a day's lunar text, solar term and festivals
 * (from 6tail's lunar library).
 */
public final class LunarCalendar {

    private LunarCalendar() {
    }

    public static void setupLunarCalendar(Calendar calendar) {
        Solar solar = Solar.fromYmd(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        Lunar lunar = solar.getLunar();
        calendar.setLunar(lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese());
        calendar.setSolarTerm(lunar.getJieQi());
        List<String> solarFestivals = solar.getFestivals();
        calendar.setGregorianFestival(solarFestivals.isEmpty() ? "" : solarFestivals.get(0));
        List<String> lunarFestivals = lunar.getFestivals();
        calendar.setTraditionFestival(lunarFestivals.isEmpty() ? "" : lunarFestivals.get(0));
    }
}
