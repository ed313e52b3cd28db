package app.weather.calendar.lunar.core.almanac.dao;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBDivineModel;

/**
 * The "divine" table: a day's 吉神宜趋 and 凶神宜忌 by "<month 1..12>-<day ganzhi>".
 */
public interface DivineDao {
    DBDivineModel queryDivine(String key);
}
