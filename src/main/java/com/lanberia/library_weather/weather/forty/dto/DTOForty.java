package com.lanberia.library_weather.weather.forty.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Forty days of one city from today, and the rain outlook over them.
 */
public class DTOForty implements Serializable {

    public List<DTOFortyItem> weatherList;

    public DTORain rain;

    public static class DTOFortyItem implements Serializable {
        /** A padding cell of the month grid, not a forecast day. */
        public boolean empty;
        /** ms, the day's start. */
        public long timestamp;
        public int weatherCode;
        public double tempLow;
        public double tempHigh;
        public String weatherText;
        public int isRain;
        public int isSnow;
        public DTOAlmanac almanacInfo;

        public DTOFortyItem() {
        }

        public DTOFortyItem(boolean empty) {
            this.empty = empty;
        }

        public int isRain() {
            return isRain;
        }

        public int isSnow() {
            return isSnow;
        }
    }

    public static class DTOAlmanac implements Serializable {
        public String lunarMonth;
        public String lunarYear;
    }

    public static class DTORain implements Serializable {
        public String labelMain;
        public String labelSub;
        public String topRightTitle;
        public String pageTitle;
        public List<DTODetailItem> detailList;
    }

    /** One rainy spell of the outlook (the detail page's rows). */
    public static class DTODetailItem implements Serializable {
        public String dateRange;
        public String title;
        public String desc;
    }
}
