package app.calendar.holiday;

import com.lanberia.library_weather.wnl.module.calendar.bean.HolidaysBean;

/**
 * The rest and work days of the month grid, parsed once from MMKV "sp_key_wnl_holiday".
 */
public class HolidayCache {

    private static volatile HolidayCache instance;

    public static HolidayCache getInstance() {
        if (instance == null) {
            synchronized (HolidayCache.class) {
                if (instance == null) {
                    instance = new HolidayCache();
                }
            }
        }
        return instance;
    }

    public HolidaysBean holidaysBean;
}
