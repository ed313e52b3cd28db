package com.lanberia.library_weather.weather.tide.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The high and low tides of one day at the city's port.
 */
public class DTOTideList implements Serializable {

    public String port;

    public List<DTOTideItem> tideList;

    public static class DTOTideItem implements Serializable {
        /** HH:mm */
        public String time;
        /** cm */
        public double height;
        /** 1 high tide, 2 low tide. */
        public int type;
    }
}
