package calendar.almanac;

import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAlmanacModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiLunarDateModel;

import java.util.Calendar;

/**
 * One day found by AlmanacRepository.findTabooDays: its date, lunar date and almanac.
 */
public class AlmanacDayInfo {
    public ApiAlmanacModel almanac;
    public ApiLunarDateModel lunar;
    public Calendar calendar;
}
