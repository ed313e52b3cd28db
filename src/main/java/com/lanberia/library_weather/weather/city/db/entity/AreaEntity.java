package com.lanberia.library_weather.weather.city.db.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A city in the user's list (table "area"). The full name is its identity: the row key, the stem of
 * its cache keys, and what equals compares.
 */
@Entity(tableName = "area")
public class AreaEntity implements Serializable {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "area_full_name")
    public String areaFullName = "";

    @ColumnInfo(name = "area_id")
    public String areaId;

    @ColumnInfo(name = "area_name")
    public String areaName;

    @ColumnInfo(name = "city")
    public String city;

    @ColumnInfo(name = "direction")
    public String direction;

    @ColumnInfo(name = "lat")
    public double lat;

    @ColumnInfo(name = "lng")
    public double lng;

    /**
     * 1 = the located city.
     */
    @ColumnInfo(name = "location_city")
    public int locationCity;

    /**
     * 1 = the default city (notification and widgets).
     */
    @ColumnInfo(name = "default_city")
    public int defaultCity;

    public boolean isLocationCity() {
        return locationCity == 1;
    }

    public boolean isDefaultCity() {
        return defaultCity == 1;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(areaFullName);
    }

    /**
     * Query parameters of every weather request for this city.
     */
    public Map<String, String> convertHttpMap() {
        Map<String, String> map = new HashMap<>();
        if (areaId != null) {
            map.put("area_id", areaId);
        }
        map.put("area_full_name", areaFullName);
        if (areaName != null) {
            map.put("area_name", areaName);
        }
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        map.put("location_city", String.valueOf(locationCity));
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AreaEntity)) {
            return false;
        }
        return TextUtils.equals(areaFullName, ((AreaEntity) o).areaFullName);
    }

    @Override
    public int hashCode() {
        return areaFullName == null ? 0 : areaFullName.hashCode();
    }
}
