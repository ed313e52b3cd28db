package app.lunar.calendar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;

import java.util.ArrayList;
import java.util.List;

import calendar.lunar.LunarCalendar;

/**
 * One two-hour period (时辰) of a lunar day: a thin view of 6tail's {@link LunarTime}.
 * {@link #hourIndex} is the period's stem index (0 = 甲), the index the almanac tables are read with.
 */
public class HourInfo {

    /** Stem index of the period, 0 = 甲. */
    public int hourIndex;

    /** The day the period belongs to. */
    public LunarCalendar day;

    private final LunarTime time;

    public HourInfo(LunarCalendar day, LunarTime time) {
        this.day = day;
        this.time = time;
        this.hourIndex = time.getGanIndex();
    }

    /** The twelve periods of the day, 子 (from 00:00) to 亥. */
    public static List<HourInfo> of(Lunar lunar) {
        LunarCalendar day = new LunarCalendar(lunar);
        List<HourInfo> hours = new ArrayList<>();
        for (LunarTime time : lunar.getTimes().subList(0, 12)) {
            hours.add(new HourInfo(day, time));
        }
        return hours;
    }

    /** Branch of the period, e.g. "子". */
    public String getName() {
        return time.getZhi();
    }

    /** Stem and branch of the period, e.g. "甲子". */
    public String getShichen() {
        return time.getGanZhi();
    }

    /** "吉" or "凶". */
    public String getJiXiong() {
        return time.getTianShenLuck();
    }

    public String getStartTime() {
        return time.getMinHm();
    }

    public String getEndTime() {
        return time.getMaxHm();
    }

    /** Zodiac animal the period clashes with. */
    public String getChongText() {
        return time.getChongShengXiao();
    }

    /** Branch the period clashes with (its stem is AlmanacTables.hourLabels[hourIndex]). */
    public String getShaText() {
        return time.getChong();
    }

    /** Key of the 煞 direction in AlmanacTables.shaNames. */
    public String getShaKey() {
        return time.getZhi();
    }
}
