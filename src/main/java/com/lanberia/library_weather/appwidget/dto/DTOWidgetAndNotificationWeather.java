package com.lanberia.library_weather.appwidget.dto;

import java.io.Serializable;

/**
 * The weather the notification and the home-screen widgets show for a city: now, today, tomorrow and the day after.
 */
public class DTOWidgetAndNotificationWeather implements Serializable {

    public DTORealTime weatherRealTime;

    public DTODay weatherToday;

    public DTODay weatherTomorrow;

    public DTODay weatherAfterTomorrow;

    public static class DTORealTime implements Serializable {
        public double aqi;
        public double temperature;
        public int weatherCode;
        public String weatherText;
    }

    public static class DTODay implements Serializable {
        public double tempLow;
        public double tempHigh;
        public int weatherCode;
        public String weatherText;
    }
}
