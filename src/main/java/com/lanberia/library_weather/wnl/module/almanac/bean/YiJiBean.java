package com.lanberia.library_weather.wnl.module.almanac.bean;

import java.util.List;

/**
 * One row of the yi/ji-by-category page: a category (id, label and its yi/ji words), or an ad row
 * marked by its item type.
 */
public class YiJiBean {

    private int itemType;
    private int id;
    private String label;
    private List<String> list;

    public YiJiBean() {
    }

    public YiJiBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getList() {
        return list;
    }
}
