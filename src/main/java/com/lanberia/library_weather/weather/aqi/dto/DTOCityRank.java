/*
 * Plain data for an air-quality ranking of cities: when it was made, and its rows, each a city
 * with its province, its place and its AQI value. Both classes are Serializable, so a whole
 * ranking moves as one object.
 */
package com.lanberia.library_weather.weather.aqi.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The cities ranked by air quality, best first.
 */
public class DTOCityRank implements Serializable {

    public String updateTime;

    public List<DTOCityRankItem> allList;

    public String getUpdateTime() {
        return updateTime;
    }

    public List<DTOCityRankItem> getAllList() {
        return allList;
    }

    /**
     * One row; ranking is the place given by the data, not the row's index in allList.
     */
    public static class DTOCityRankItem implements Serializable {
        public int ranking;
        public String city;
        public String province;
        public double aqi;

        public int getRanking() {
            return ranking;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public double getAqi() {
            return aqi;
        }
    }
}
