/*
 * Wraps one list of FestivalListItem values, read only through getters. The list is null when its
 * key is absent.
 */
package com.lanberia.library_weather.wnl.module.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The coming festivals: name, date (ms), days from today, holiday days and the page about it.
 */
public class FestivalListBean implements Serializable {
    private List<FestivalListItem> list;

    public List<FestivalListItem> getList() {
        return list;
    }

    public static class FestivalListItem implements Serializable {
        private String festival;
        /**
         * Milliseconds as a long. distance is a separate int that nothing here computes from it.
         */
        private long date;
        private int distance;
        /**
         * Named holidayNumbers, unlike holidayNums in CalendarTabBean.CalendarFestivalBean, so the
         * two types do not map the same key.
         */
        private String holidayNumbers;
        private String url;

        public String getFestival() {
            return festival;
        }

        public long getDate() {
            return date;
        }

        public int getDistance() {
            return distance;
        }

        public String getHolidayNumbers() {
            return holidayNumbers;
        }

        public String getUrl() {
            return url;
        }
    }
}
