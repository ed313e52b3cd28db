/*
 * Keeps one process-wide AlmanacData for the almanac pages. It is created lazily as today, can be
 * replaced by the setters, and is stepped a day at a time by previousDay and nextDay.
 */
package weather.almanac;

import java.util.Calendar;

import weather.data.AlmanacData;

/**
 * Holds the date the almanac pages show. Until one is set it is today.
 */
public class AlmanacDataManager {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile AlmanacDataManager instance;

    public static AlmanacDataManager getInstance() {
        if (instance == null) {
            synchronized (AlmanacDataManager.class) {
                if (instance == null) {
                    instance = new AlmanacDataManager();
                }
            }
        }
        return instance;
    }

    public AlmanacData currentData;

    public AlmanacData getCurrentData() {
        if (currentData == null) {
            currentData = new AlmanacData();
        }
        return currentData;
    }

    public AlmanacData getCurrentAlmanac() {
        return getCurrentData();
    }

    public void setCurrentData(AlmanacData data) {
        currentData = data;
    }

    public void setAlmanacData(AlmanacData data) {
        setCurrentData(data);
    }

    public void setData(AlmanacData data) {
        setCurrentData(data);
    }

    public void previousDay() {
        moveDays(-1);
    }

    public void nextDay() {
        moveDays(1);
    }

    private void moveDays(int days) {
        AlmanacData old = getCurrentData();
        AlmanacData data = new AlmanacData();
        data.setDateType(old.getDateType());
        // The calendar is cloned, so the old AlmanacData keeps its date. A null calendar counts as
        // now.
        Calendar calendar = (Calendar) (old.calendar != null ? old.calendar : Calendar.getInstance()).clone();
        // add carries over month and year bounds: January 31 plus 1 gives February 1, and January
        // 1 minus 1 gives December 31 of the year before.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        data.calendar = calendar;
        // A new object replaces the old one instead of changing it, and it keeps only the date
        // type and the calendar.
        currentData = data;
    }
}
