package com.lanberia.library_weather.weather.fifteen.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Fifteen days of one city, one entry a day: the day's weather, its hours, the sun, the tide (coastal cities) and
 * the angling index (when asked for).
 */
public class DTOFifteen implements Serializable {

    public List<DTOFifteenWeather> fifteenList;

    public static class DTOFifteenWeather implements Serializable {
        public DTOWeatherDay weather;
        public List<DTOHour> weatherHours;
        public DTOSun sun;
        public DTOTide tide;
        public DTOFish fish;
    }

    public static class DTOWeatherDay implements Serializable {
        /** yyyy-MM-dd */
        public String dateTime;
        public String dateWeek;
        public double tempLow;
        public double tempHigh;
        public int weatherCode;
        public String weatherText;
        public String somatosensory;
        /** 0..1 */
        public double humidity;
        /** Pa */
        public double airPressure;
        public String windDirection;
        public String windSpeed;
        public String ultraviolet;
        /** km */
        public double visibility;
        public double aqi;
        public String aqiText;
    }

    public static class DTOHour implements Serializable {
        /** 1 = the current hour. */
        public int type;
        /** HH:00 */
        public String dateHour;
        public double temperature;
        public int weatherCode;
        public String weatherText;
    }

    public static class DTOSun implements Serializable {
        /** HH:mm */
        public String sunRise;
        public String sunSet;
    }

    public static class DTOTide implements Serializable {
        /** yyyy-MM-dd, the day asked for by the tide list. */
        public String tideDate;
        public String port;
        /** The water height (cm) at each hour of the day. */
        public List<DTOTidePoint> tideHours;
    }

    public static class DTOTidePoint implements Serializable {
        public int hour;
        public double height;
    }

    public static class DTOFish implements Serializable {
        public String desc;
        public String detail;
    }
}
