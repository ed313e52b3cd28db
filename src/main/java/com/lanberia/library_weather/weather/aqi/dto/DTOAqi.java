/*
 * Holds one city's air quality as the server sends it, in public fields that the air-quality page
 * and its rows read. It has a summary with six pollutants, days that each carry their hours,
 * monitoring stations, and a rank naming the best and the worst city. The getters on the day and
 * station types return the same public fields.
 */
package com.lanberia.library_weather.weather.aqi.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The air quality of one city: now, the days around today with their hours, the monitoring stations and where the
 * city ranks.
 */
public class DTOAqi implements Serializable {

    /**
     * AqiFragment adds the summary row 1001 for every reply, whatever this holds.
     */
    public DTOAqiInfo aqiInfo;

    /**
     * Null or empty hides row 1002; stationData does the same for row 1003.
     */
    public List<DTOAqiDay> aqiDays;

    public List<DTOStationData> stationData;

    /**
     * Row 1004 appears only when this is non-null.
     */
    public DTORank cityRank;

    public static class DTOAqiInfo implements Serializable {
        public double aqi;
        public String aqiText;
        public String aqiDesc;
        public double pm25;
        public double pm10;
        public double so2;
        public double o3;
        public double no2;
        public double co;
    }

    public static class DTOAqiDay implements Serializable {
        public String dateWeek;
        /** MM/dd */
        public String dateMonth;
        public double aqi;
        public String aqiText;
        /** 1 today, 2 a past day, else a coming day. */
        public int type;
        /**
         * This day's hours; no getter covers them, so they are read from the field.
         */
        public List<DTOAqiHour> aqiHours;

        public String getDateWeek() {
            return dateWeek;
        }

        public String getDateMonth() {
            return dateMonth;
        }

        public double getAqi() {
            return aqi;
        }

        public String getAqiText() {
            return aqiText;
        }

        public int getType() {
            return type;
        }
    }

    public static class DTOAqiHour implements Serializable {
        public double aqi;
        public String aqiText;
        /** HH:00 */
        public String dateHour;
        /** 1 = now. */
        public int current;
    }

    public static class DTOStationData implements Serializable {
        public String station;
        public double distance;
        public String aqiText;
        public double aqi;

        public String getStation() {
            return station;
        }

        public double getDistance() {
            return distance;
        }

        public String getAqiText() {
            return aqiText;
        }

        public double getAqi() {
            return aqi;
        }
    }

    public static class DTORank implements Serializable {
        /**
         * The best and the worst city of the rank.
         */
        public DTORankCity cityBest;
        public DTORankCity cityBad;
        /** The city's place in the rank list, from 1. */
        public int rankingNow;
    }

    public static class DTORankCity implements Serializable {
        public String city;
        public String aqiText;
        /**
         * An int here, unlike the double AQI values elsewhere in this class.
         */
        public int aqi;
    }
}
