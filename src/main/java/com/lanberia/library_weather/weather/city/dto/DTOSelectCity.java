package com.lanberia.library_weather.weather.city.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The city picker's lists: the hot cities and one level of the area tree (the provinces, or the children of the
 * area asked for). ArrayLists, as the picker puts them into Bundles.
 */
public class DTOSelectCity implements Serializable {

    public ArrayList<DTOAreaInfo> hotAreaInfo;

    public ArrayList<DTOAreaInfo> areaInfo;

    public ArrayList<DTOAreaInfo> getHotAreaInfo() {
        return hotAreaInfo;
    }

    public ArrayList<DTOAreaInfo> getAreaInfo() {
        return areaInfo;
    }
}
