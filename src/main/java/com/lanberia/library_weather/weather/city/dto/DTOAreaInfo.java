/*
 * One entry of the area tree as Gson reads it: each @SerializedName field is filled from the
 * snake_case JSON key. Keys missing from the JSON leave Java defaults, null for text and 0 for
 * numbers. So a server row without next_area_type counts as having no deeper level, and a server
 * row always reads as uiType 0, a city. The public setters let the picker build its own title and
 * back rows.
 */
package com.lanberia.library_weather.weather.city.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the city picker: a province, city or district from the server, or a client-only title
 * (uiType 1) or back row (uiType 2). Identity equality (it is a HashMap key).
 */
public class DTOAreaInfo implements Serializable {

    /**
     * Client only: 1 title, 2 back row, else a city.
     */
    public int uiType;

    /**
     * Client only.
     */
    public String title;

    /**
     * Held as text, exactly as the server sends it.
     */
    @SerializedName(value = "area_id")
    public String areaId;

    @SerializedName(value = "area_type")
    public String areaType;

    @SerializedName(value = "area_name")
    public String areaName;

    @SerializedName(value = "area_full_name")
    public String areaFullName;

    /**
     * 1 = has a next level to drill into.
     */
    @SerializedName(value = "next_area_type")
    public int nextAreaType;

    /**
     * 0.0 when the JSON has no lat; the same holds for lng.
     */
    @SerializedName(value = "lat")
    public double lat;

    @SerializedName(value = "lng")
    public double lng;

    @SerializedName(value = "keyword")
    public String keyword;

    @SerializedName(value = "search_text")
    public String searchText;

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public int getNextAreaType() {
        return nextAreaType;
    }

    public void setNextAreaType(int nextAreaType) {
        this.nextAreaType = nextAreaType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
