package calendar.lunar;

import static org.junit.Assert.assertEquals;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.util.LunarUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import app.lunar.calendar.HourInfo;
import lunar.tables.AlmanacTables;
import weather.data.AlmanacData;

public class LunarCalendarTest {

    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTime();
    }

    @Test
    public void lunarNewYear2024IsJiaChenFirstMonthFirstDay() {
        LunarCalendar lunar = new LunarCalendar(date(2024, 2, 10));
        assertEquals("甲辰", AlmanacTables.tianGan[lunar.stemIndex + 1] + AlmanacTables.diZhi[lunar.branchIndex + 1]);
        assertEquals("龙", AlmanacTables.zodiac[lunar.getZhiIndex() + 1]);
        assertEquals(2024, lunar.getYear());
        assertEquals("正", lunar.getMonth());
        assertEquals("初一", lunar.getDay());
        assertEquals(6, lunar.getWeekIndex());
    }

    @Test
    public void leapSecondMonthOf2023() {
        LunarCalendar lunar = new LunarCalendar(date(2023, 3, 22));
        assertEquals("闰二", lunar.lunarMonth());
        assertEquals("初一", lunar.lunarDay());
    }

    @Test
    public void qingMingFallsOn2024April4() {
        AlmanacData data = new AlmanacData();
        data.setDate(2024, Calendar.APRIL, 4);
        assertEquals("清明", LunarUtil.JIE_QI[data.getSolarTermIndex()]);
        data.setDate(2024, Calendar.APRIL, 5);
        assertEquals(-1, data.getSolarTermIndex());
    }

    @Test
    public void yiJiAndDirectionsComeFromTheLibrary() {
        Date day = date(2024, 4, 4);
        LunarCalendar lunar = new LunarCalendar(day);
        Lunar library = new Lunar(day);
        assertEquals(library.getDayYi(), lunar.getYiList());
        assertEquals(Arrays.asList("诸事不宜"), lunar.getJiList());
        assertEquals("正北", lunar.getCaiShenDirection());
        assertEquals("北", lunar.getShaDirection());
        assertEquals("龙", lunar.getChongZodiac());

        List<HourInfo> hours = HourInfo.of(library);
        assertEquals(12, hours.size());
        HourInfo zi = hours.get(0);
        assertEquals("子", zi.getName());
        assertEquals("00:00", zi.getStartTime());
        assertEquals(library.getTimes().get(0).getPositionXiDesc(),
                AlmanacTables.shenNames.get(AlmanacTables.firstShenKeys[zi.hourIndex + 1]));
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        AlmanacData start = new AlmanacData();
        start.setDate(2024, Calendar.JANUARY, 1);
        AlmanacData end = new AlmanacData();
        end.setDate(2024, Calendar.MARCH, 1);
        assertEquals(60, end.daysBetween(start));
        assertEquals(-60, lunar.LunarUtil.daysBetween(end.getCalendar(), start.getCalendar()));
    }
}
