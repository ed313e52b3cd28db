package com.lanberia.library_weather.weather.tab.dto;

import java.io.Serializable;

/**
 * A rain warning for a city: the text shown and whether rain is coming.
 */
public class DTORainWarning implements Serializable {
    public int hasRain;
    public String text;
}
