package app.weather.calendar.lunar.core.almanac.dao;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBTabooModel;

/**
 * The "taboo" table: 宜 and 忌 by month branch (0 = 子) and day pillar (0 = 甲子).
 */
public interface TabooDao {
    DBTabooModel queryTaboo(int monthPillar, int sixty);
}
