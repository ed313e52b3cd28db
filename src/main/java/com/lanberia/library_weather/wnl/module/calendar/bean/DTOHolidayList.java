/*
 * Keeps one list of DTOHoliday entries, read only through getters. The list is null when its key
 * is absent.
 */
package com.lanberia.library_weather.wnl.module.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The year's public holidays: name, first and last day off ("yyyy-MM-dd"), days off and the make-up work days.
 */
public class DTOHolidayList implements Serializable {
    private List<DTOHoliday> holidays;

    public List<DTOHoliday> getHolidays() {
        return holidays;
    }

    public static class DTOHoliday implements Serializable {
        private String name;
        private String startDate;
        private String endDate;
        /**
         * Taken as given: nothing here derives it from startDate and endDate, so the two can
         * disagree.
         */
        private int days;
        /**
         * A single string, not a list. Splitting it into separate days is left to whoever reads
         * this value.
         */
        private String workDays;

        public String getName() {
            return name;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getDays() {
            return days;
        }

        public String getWorkDays() {
            return workDays;
        }
    }
}
