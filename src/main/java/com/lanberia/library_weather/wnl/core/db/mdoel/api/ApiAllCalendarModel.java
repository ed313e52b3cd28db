/*
 * Bundles the separately computed pieces of one day into one object, with no logic of its own.
 * Each field is set on its own and stays null until its setter is called.
 */
package com.lanberia.library_weather.wnl.core.db.mdoel.api;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBFestivalModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBTabooModel;
import java.util.List;

/**
 * All the almanac of one day: lunar date, almanac, solar term, 宜/忌 and festivals.
 */
public class ApiAllCalendarModel {

    private ApiLunarDateModel lunar;
    private ApiAlmanacModel almanac;
    /**
     * A plain string rather than a model; it is null when unset.
     */
    private String solarTerm;
    /**
     * Reuses the database model directly rather than an API-specific type.
     */
    private DBTabooModel taboo;
    /**
     * Keeps whatever list it is given, in the given order. DBFestivalModel's compareTo gives
     * level-then-id order if a caller sorts the list.
     */
    private List<DBFestivalModel> festivalList;

    public ApiLunarDateModel getLunar() {
        return lunar;
    }

    public void setLunar(ApiLunarDateModel lunar) {
        this.lunar = lunar;
    }

    public ApiAlmanacModel getAlmanac() {
        return almanac;
    }

    public void setAlmanac(ApiAlmanacModel almanac) {
        this.almanac = almanac;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public DBTabooModel getTaboo() {
        return taboo;
    }

    public void setTaboo(DBTabooModel taboo) {
        this.taboo = taboo;
    }

    public List<DBFestivalModel> getFestivalList() {
        return festivalList;
    }

    public void setFestivalList(List<DBFestivalModel> festivalList) {
        this.festivalList = festivalList;
    }
}
