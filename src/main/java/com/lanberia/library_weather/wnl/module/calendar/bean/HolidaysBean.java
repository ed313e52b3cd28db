package com.lanberia.library_weather.wnl.module.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Rest and work days of the month grid: date "yyyy-MM-dd", status 1 休 (a day off) or 2 班 (a work day).
 */
public class HolidaysBean implements Serializable {
    private List<Holidays> holidays;

    public List<Holidays> getHolidays() {
        return holidays;
    }

    public static class Holidays implements Serializable {
        private String date;
        private int status;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }
    }
}
