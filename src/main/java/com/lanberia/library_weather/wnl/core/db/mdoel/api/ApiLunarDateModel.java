/*
 * Plain holder for one day's lunar date text and related labels, with two int indexes alongside
 * the week and zodiac strings. It has no logic: strings stay null and indexes stay 0 until set.
 */
package com.lanberia.library_weather.wnl.core.db.mdoel.api;

/**
 * The lunar date of one day: "腊月二十五", year, month and day ganzhi, zodiac, week and sign.
 */
public class ApiLunarDateModel {

    /**
     * The full text form, such as the class comment's 腊月二十五.
     */
    private String lunarDate;
    private String lunarYear;
    private String zodiac;
    private String lunarMonth;
    private String lunarDay;
    private String week;
    private String constellation;
    /**
     * weekIndex and zodiacIndex default to 0 when never set. A reader cannot tell that apart from
     * a real index 0, so set each together with its string.
     */
    private int weekIndex;
    private int zodiacIndex;

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public int getZodiacIndex() {
        return zodiacIndex;
    }

    public void setZodiacIndex(int zodiacIndex) {
        this.zodiacIndex = zodiacIndex;
    }
}
