package com.lanberia.library_weather.wnl.core.db.mdoel;

/**
 * A row of the "modern" glossary: an almanac term and its explanation.
 */
public class DBModernModel {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
