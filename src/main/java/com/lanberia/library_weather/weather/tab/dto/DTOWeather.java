/*
 * Holds one city's home-screen weather as a serializable tree. It carries the current conditions
 * and the hourly and fifteen-day lists, which reuse the fifteen-day types. It also carries the
 * forty-day forecast, life indexes, a video and the almanac line.
 */
package com.lanberia.library_weather.weather.tab.dto;

import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen;
import com.lanberia.library_weather.weather.forty.dto.DTOForty;

import java.io.Serializable;
import java.util.List;

/**
 * The home weather of one city: now, the next hours, fifteen days, forty days, life indexes, a video and the
 * day's almanac line.
 */
public class DTOWeather implements Serializable {

    public DTOWeatherRealTime weatherRealTime;

    /**
     * Uses the fifteen-day hour type, so the current hour is marked the same way as in those
     * lists.
     */
    public List<DTOFifteen.DTOHour> weatherHours;

    /**
     * Only the daily summaries; the hours, sun, tide and angling of a full fifteen-day entry are
     * not carried here.
     */
    public List<DTOFifteen.DTOWeatherDay> weatherFifteens;

    public DTOForty weatherForty;

    public List<DTOLifeIndex> lifeIndex;

    public DTOVideo video;

    public DTOAlmanacInfo almanacInfo;

    public static class DTOWeatherRealTime implements Serializable {
        public int weatherCode;
        /** 1 = night. */
        public int isNight;
        public String weatherText;
        public double temperature;
        public double aqi;
        public String aqiText;
        public String windDirection;
        public String windLevel;
        public double humidity;
        public String updateTime;
    }

    public static class DTOLifeIndex implements Serializable {
        public String title;
        public String desc;
    }

    public static class DTOVideo implements Serializable {
        public String photo;
        public String title;
        public String url;
    }

    public static class DTOAlmanacInfo implements Serializable {
        public String lunarMonth;
        public String dateYear;
        public String dateWeek;
    }
}
