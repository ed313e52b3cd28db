/*
 * Plain data holder with no logic: each field is stored by its setter and read back unchanged.
 * Values stay null, or 0 for curHourPosition, until set. Twelve fields are single strings, three
 * are String arrays, one is an int position and one holds a DBDivineModel row.
 */
package com.lanberia.library_weather.wnl.core.db.mdoel.api;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBDivineModel;

/**
 * The almanac of one day, as AlmanacRepository builds it.
 */
public class ApiAlmanacModel {

    /**
     * Each string is stored exactly as given and is null until set.
     */
    private String wuXing;
    private String zhiShen;
    private String caiShen;
    private String fuShen;
    private String xiShen;
    private String yangGui;
    private String yinGui;
    private String xingXiu;
    private String chongSha;
    private String jc12Shen;
    private String taiShen;
    private String pengZu;
    /**
     * The three arrays are kept by reference. The setter stores the caller's array and the getter
     * returns that same array, so later changes made by either side show through.
     */
    private String[] celestialStem;
    private String[] earthlyBranches;
    private String[] hourFate;
    /**
     * Defaults to 0 until set. This class does not bound it, so readers who index the arrays with
     * it must check the range themselves.
     */
    private int curHourPosition;
    /**
     * Holds the whole divine row by reference; its jsyq and xsyj strings stay space-separated
     * here.
     */
    private DBDivineModel divine;

    public String getWuXing() {
        return wuXing;
    }

    public void setWuXing(String wuXing) {
        this.wuXing = wuXing;
    }

    public String getZhiShen() {
        return zhiShen;
    }

    public void setZhiShen(String zhiShen) {
        this.zhiShen = zhiShen;
    }

    public String getCaiShen() {
        return caiShen;
    }

    public void setCaiShen(String caiShen) {
        this.caiShen = caiShen;
    }

    public String getFuShen() {
        return fuShen;
    }

    public void setFuShen(String fuShen) {
        this.fuShen = fuShen;
    }

    public String getXiShen() {
        return xiShen;
    }

    public void setXiShen(String xiShen) {
        this.xiShen = xiShen;
    }

    public String getYangGui() {
        return yangGui;
    }

    public void setYangGui(String yangGui) {
        this.yangGui = yangGui;
    }

    public String getYinGui() {
        return yinGui;
    }

    public void setYinGui(String yinGui) {
        this.yinGui = yinGui;
    }

    public String getXingXiu() {
        return xingXiu;
    }

    public void setXingXiu(String xingXiu) {
        this.xingXiu = xingXiu;
    }

    public String getChongSha() {
        return chongSha;
    }

    public void setChongSha(String chongSha) {
        this.chongSha = chongSha;
    }

    public String getJc12Shen() {
        return jc12Shen;
    }

    public void setJc12Shen(String jc12Shen) {
        this.jc12Shen = jc12Shen;
    }

    public String getTaiShen() {
        return taiShen;
    }

    public void setTaiShen(String taiShen) {
        this.taiShen = taiShen;
    }

    public String getPengZu() {
        return pengZu;
    }

    public void setPengZu(String pengZu) {
        this.pengZu = pengZu;
    }

    public String[] getCelestialStem() {
        return celestialStem;
    }

    public void setCelestialStem(String[] celestialStem) {
        this.celestialStem = celestialStem;
    }

    public String[] getEarthlyBranches() {
        return earthlyBranches;
    }

    public void setEarthlyBranches(String[] earthlyBranches) {
        this.earthlyBranches = earthlyBranches;
    }

    public String[] getHourFate() {
        return hourFate;
    }

    public void setHourFate(String[] hourFate) {
        this.hourFate = hourFate;
    }

    public int getCurHourPosition() {
        return curHourPosition;
    }

    public void setCurHourPosition(int curHourPosition) {
        this.curHourPosition = curHourPosition;
    }

    public DBDivineModel getDivine() {
        return divine;
    }

    public void setDivine(DBDivineModel divine) {
        this.divine = divine;
    }
}
