/*
 * Carries one festival row as FestivalDao reads it, field for field, and gives a natural order
 * through compareTo, so a list of festivals can be sorted directly.
 */
package com.lanberia.library_weather.wnl.core.db.mdoel;

/**
 * A festival of the "festival" table: on a solar month/day (lunar 0) or a lunar month/day (lunar 1).
 * Ordered by level (1 first), then id.
 */
public class DBFestivalModel implements Comparable<DBFestivalModel> {

    private int festivalId;
    private int month;
    private int day;
    /**
     * Holds 0 or 1, the same value FestivalDao filters on; it decides whether month and day are
     * solar or lunar.
     */
    private int lunar;
    private String name;
    private String shortName;
    private int startYear;
    private int endYear;
    /**
     * This is the first sort key: smaller values come first in compareTo.
     */
    private int level;
    private String fromWhere;
    private String description;

    public int getFestivalId() {
        return festivalId;
    }

    public void setFestivalId(int festivalId) {
        this.festivalId = festivalId;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLunar() {
        return lunar;
    }

    public void setLunar(int lunar) {
        this.lunar = lunar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int compareTo(DBFestivalModel other) {
        // Level is compared first. For example, level 1 with id 9 sorts before level 2 with id 3.
        // Integer.compare avoids the overflow that subtracting extreme ints could cause.
        if (level != other.level) {
            return Integer.compare(level, other.level);
        }
        // Ties on level fall back to festivalId, so two festivals with different ids never compare
        // equal. Two objects with the same level and id compare as 0 even if their other fields
        // differ.
        return Integer.compare(festivalId, other.festivalId);
    }
}
