package com.lanberia.library_weather.wnl.core.db.mdoel;

/**
 * A row of the almanac database's "divine" table: key "<month 1..12>-<day ganzhi>", the day's 吉神宜趋 (jsyq)
 * and 凶神宜忌 (xsyj), space-separated.
 */
public class DBDivineModel {

    private String key;
    private String jsyq;
    private String xsyj;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJsyq() {
        return jsyq;
    }

    public void setJsyq(String jsyq) {
        this.jsyq = jsyq;
    }

    public String getXsyj() {
        return xsyj;
    }

    public void setXsyj(String xsyj) {
        this.xsyj = xsyj;
    }
}
