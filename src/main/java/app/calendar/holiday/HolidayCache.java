package app.calendar.holiday;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanberia.library_weather.wnl.module.calendar.bean.HolidaysBean;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.util.HolidayUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rest and work days of the month grid, parsed once from MMKV "sp_key_wnl_holiday". While that
 * key is empty it is written from the lunar calendar library's holiday table (status 1 休, 2 班;
 * the table ends with the last year the library knows).
 */
public class HolidayCache {

    public static final String KEY_HOLIDAY = "sp_key_wnl_holiday";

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

    private HolidayCache() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (TextUtils.isEmpty(mmkv.decodeString(KEY_HOLIDAY, ""))) {
            mmkv.encode(KEY_HOLIDAY, buildHolidayJson());
        }
    }

    private static String buildHolidayJson() {
        List<Map<String, Object>> days = new ArrayList<>();
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        for (int year = 2001; year <= lastYear; year++) {
            for (Holiday holiday : HolidayUtil.getHolidays(year)) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("date", holiday.getDay());
                day.put("status", holiday.isWork() ? 2 : 1);
                days.add(day);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("holidays", days);
        return new Gson().toJson(bean);
    }
}
