/*
 * Plain holder for two strings, which ApiAllCalendarModel carries as a day's taboo. Splitting the
 * space-separated words is left to whoever reads the fields.
 */
package com.lanberia.library_weather.wnl.core.db.mdoel;

/**
 * 宜 (appropriate) and 忌 (taboo) of a day, space-separated.
 */
public class DBTabooModel {

    private String appropriate;
    private String taboo;

    public String getAppropriate() {
        return appropriate;
    }

    public void setAppropriate(String appropriate) {
        this.appropriate = appropriate;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }
}
