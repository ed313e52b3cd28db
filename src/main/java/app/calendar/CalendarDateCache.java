/*
 * Holds one process-wide AlmanacData and ties it to a save timestamp kept in the default MMKV
 * store. save and refresh write the current time; getDateInfo returns the held object only while
 * DateUtils.isSameDay accepts that stamp against now, otherwise it swaps in a new empty
 * AlmanacData.
 */
package app.calendar;

import com.tencent.mmkv.MMKV;

import weather.data.AlmanacData;
import app.tools.common.helper.DateUtils;

/**
 * 日历日期信息类
 * app内存常驻的
 */
public class CalendarDateCache {

    public static volatile CalendarDateCache instance;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to other threads.
     */
    public static CalendarDateCache getInstance() {
        if (instance == null) {
            synchronized (CalendarDateCache.class) {
                if (instance == null) {
                    instance = new CalendarDateCache();
                }
            }
        }

        return instance;
    }

    private AlmanacData dateInfo;

    public AlmanacData getDateInfo() {
        long saveTime = 0L;

        try {
            saveTime = MMKV.defaultMMKV().decodeLong("cache_key_calendar_date_save_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isSameDay = DateUtils.isSameDay(saveTime, System.currentTimeMillis());

        // The stamp is not rewritten here, so until save or refresh runs, each call that fails the
        // day check builds another new object.
        if (dateInfo == null || !isSameDay) {
            dateInfo = new AlmanacData();
        }

        return dateInfo;
    }

    public void refresh() {
        dateInfo = new AlmanacData();
        save(dateInfo);
    }

    public void save(AlmanacData data) {
        long currentTime = System.currentTimeMillis();

        MMKV.defaultMMKV().encode("cache_key_calendar_date_save_time", currentTime);

        // A null argument still updates the stamp but keeps the data already held.
        if (data != null) {
            dateInfo = data;
        }
    }

    /**
     * Leaves the stamp untouched, so getDateInfo may replace this value if the stamp fails the day
     * check.
     */
    public void setDateInfo(AlmanacData data) {
        dateInfo = data;
    }

    public void updateDateInfo(AlmanacData data) {
        save(data);
    }
}
