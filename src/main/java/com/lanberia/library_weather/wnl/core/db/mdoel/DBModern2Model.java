package com.lanberia.library_weather.wnl.core.db.mdoel;

/**
 * A row of the "modern2" glossary: a 宜/忌 word and its explanation.
 */
public class DBModern2Model {

    private String key;
    private String name;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
